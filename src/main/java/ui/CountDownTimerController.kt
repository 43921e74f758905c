package ui

import io.reactivex.rxjava3.internal.functions.Functions
import callbacks.Callbacks
import eg.f_2
import app.carousel2.ErrorReportConsumer
import fh.a_2
import rx.operators.u2_2
import rx.operators.x2_2
import app.rx.subscriber.c_2
import timer.TickMapper
import io.reactivex.rxjava3.kotlin.subscribeBy
import zh.b_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CountDownTimerController {
    val stateSubject = b_2<Long>(null)
    var stateSubscription: ih.g_2<*>? = null
    var tickSubscription: x2_2<*>? = null
    var timerSubscription: c_2<*>? = null
    var listener: LinkedProductsUiModel? = null

    /**
     * Both times are cut to whole seconds before subtracting. An end of 10_500 ms at a now of
     * 7_900 ms gives 10 - 7 = 3. Past end times, and a missing listener or model, give 0.
     */
    fun getRemainingSeconds(cancelEndTimeMillis: Long?): Long {
        val uiModel = listener?.getTimerUiModel() ?: return 0L
        val systemNowTimestamp = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        val cancelEndTimestampSeconds = (cancelEndTimeMillis ?: uiModel.cancelSystemEndTimeMillis)
            .toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        val remainingSeconds = cancelEndTimestampSeconds - systemNowTimestamp
        return if (remainingSeconds >= 0) remainingSeconds else 0L
    }

    /**
     * Returns null when there is no listener or model. Otherwise it returns the model read on
     * entry.
     */
    fun refresh(): CountDownTimerUiModel? {
        val uiModel = listener?.getTimerUiModel() ?: return null
        // Each call replaces stateSubscription, so the previous one is passed to a_2.a first.
        stateSubscription?.let { a_2.a(it) }
        val distinctStates = nh.e_2(f_2.f(stateSubject), gh.e_2.I)
        stateSubscription = distinctStates.e(
            TimerCallbackConsumer(this, 0),
            ErrorReportConsumer(16),
            Functions.EMPTY_ACTION
        ) as ih.g_2<*>

        // Outside RESUMED the tick reference is cleared, so a later resumed refresh can start a
        // fresh stream.
        if (uiModel.timerState !== NavigationHostLifecycle.RESUMED) {
            tickSubscription = null
            timerSubscription?.let { sh.g_2.a(it) }
        } else {
            // The model is read again so the end time and state reflect the listener's current
            // model.
            val currentUiModel = listener?.getTimerUiModel()
            if (currentUiModel != null) {
                val cancelEndTimeMillis = currentUiModel.cancelSystemEndTimeMillis
                // start a new tick stream only when none is running and time is left
                if (getRemainingSeconds(cancelEndTimeMillis) > 0 && tickSubscription == null && currentUiModel.timerState === NavigationHostLifecycle.RESUMED) {
                    // Any leftover timer subscription is released before it is replaced.
                    timerSubscription?.let { sh.g_2.a(it) }
                    val tickSharedFlow = f_2.d(bh.e_2.E(Any()))
                    val bufferSize = bh.e_2.a
                    val ticks = x2_2(
                        u2_2(
                            tickSharedFlow.y(TickMapper(2, cancelEndTimeMillis, this), false, bufferSize, bufferSize),
                            Long.MAX_VALUE,
                            0
                        )
                    )
                    // Keeping ticks set blocks a second stream on later resumed refreshes until
                    // the state leaves RESUMED.
                    tickSubscription = ticks
                    timerSubscription = ticks.subscribeBy(onError = ErrorLoggerFunction(), onNext = Callbacks.onNext)
                }
            }
        }

        return uiModel
    }
}
