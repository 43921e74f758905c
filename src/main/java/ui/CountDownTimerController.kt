/*
 * Counts down whole seconds toward an end timestamp taken from the listener's
 * CountDownTimerUiModel. refresh resubscribes the listener to distinct stateSubject values on the
 * main thread. While timerState is RESUMED, it also starts a once-a-second interval that pushes
 * the remaining seconds into stateSubject. Any other state clears tickSubscription and disposes
 * the timer, so a later RESUMED refresh starts a fresh one. tickSubscription doubles as the
 * "already running" flag.
 */
package ui

import io.reactivex.rxjava3.internal.functions.Functions
import app.carousel2.ErrorReportConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CountDownTimerController {
    val stateSubject = BehaviorSubject.create<Long>()
    var stateSubscription: Disposable? = null
    var tickSubscription: Observable<Long>? = null
    var timerSubscription: Disposable? = null
    var listener: CountDownTimerView? = null

    fun getRemainingSeconds(cancelEndTimeMillis: Long?): Long {
        // Returns 0 without a listener or model, and falls back to the model's end time when the
        // argument is null. Both times are truncated to whole seconds before subtracting; for
        // example, an end of 10500 ms and a current time of 7900 ms give 10 - 7 = 3.
        val uiModel = listener?.countDownTimerUiModel ?: return 0L
        val systemNowTimestamp = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        val cancelEndTimestampSeconds = (cancelEndTimeMillis ?: uiModel.cancelSystemEndTimeMillis)
            .toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        val remainingSeconds = cancelEndTimestampSeconds - systemNowTimestamp
        return if (remainingSeconds >= 0) remainingSeconds else 0L
    }

    fun refresh(): CountDownTimerUiModel? {
        val uiModel = listener?.countDownTimerUiModel ?: return null
        // Each call replaces stateSubscription, so the previous one is disposed first.
        stateSubscription?.dispose()
        // distinctUntilChanged drops repeated values, so the listener hears each second once even
        // when two ticks truncate to the same number.
        val distinctStates = stateSubject.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
        stateSubscription = distinctStates.subscribe(
            { seconds -> listener?.onTick(seconds) },
            ErrorReportConsumer(16),
            Functions.EMPTY_ACTION
        )

        if (uiModel.timerState !== NavigationHostLifecycle.RESUMED) {
            tickSubscription = null
            timerSubscription?.dispose()
        } else {
            val currentUiModel = listener?.countDownTimerUiModel
            if (currentUiModel != null) {
                val cancelEndTimeMillis = currentUiModel.cancelSystemEndTimeMillis
                // start a new tick stream only when none is running and time is left
                if (getRemainingSeconds(cancelEndTimeMillis) > 0 && tickSubscription == null && currentUiModel.timerState === NavigationHostLifecycle.RESUMED) {
                    timerSubscription?.dispose()
                    // Each second the time left is handed to the state subject, until none is left.
                    val ticks = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .map { getRemainingSeconds(cancelEndTimeMillis) }
                        .takeUntil { it <= 0L }
                        .doOnNext(stateSubject::onNext)
                    tickSubscription = ticks
                    // Subscribing is what starts the interval. Values reach the listener through
                    // doOnNext into stateSubject, so the empty onNext here is intended.
                    timerSubscription = ticks.subscribeBy(onError = ErrorLoggerFunction(), onNext = {})
                }
            }
        }

        return uiModel
    }
}
