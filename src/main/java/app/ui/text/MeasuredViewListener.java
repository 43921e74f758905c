/*
 * Waits for a global layout pass in which a view has positive measured width and height, then
 * unregisters itself and passes the view to a callback.
 */
package app.ui.text;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasuredViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function1<? super View, Unit> callback;

    public final View view;

    public MeasuredViewListener(View view, Function1<? super View, Unit> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        View view = this.view;
        // Passes with zero width or height are skipped. Unregistering before invoking stops later
        // layout passes from repeating the callback.
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            callback.invoke(view);
        }
    }
}
