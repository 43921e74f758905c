/*
 * Countdown that drives the host snackbar's progress once a second, showing the seconds left
 * rounded to the nearest whole number. On finish it zeroes the progress, moves the host to state 3
 * and then runs the optional dismiss callback.
 */
package app.style;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

public final class ProgressCountdownTimer extends CountDownTimer {

    public final ActionSnackbarController host;

    public ProgressCountdownTimer(ActionSnackbarController host, long duration) {
        super(duration, 1000L);
        this.host = host;
    }

    /**
     * For example, 2400 ms left gives 2.4, which rounds to 2.
     */
    public void onTick(long millisUntilFinished) {
        host.snackbarView.setProgress(MathKt.roundToInt(millisUntilFinished / 1000.0F));
    }

    /**
     * Progress is zeroed first because the last tick may fire before zero. The callback runs last,
     * after the state change.
     */
    @Override
    public void onFinish() {
        this.host.snackbarView.setProgress(0);
        this.host.setState(3);
        Function0 onDismiss = host.onDismiss;
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
