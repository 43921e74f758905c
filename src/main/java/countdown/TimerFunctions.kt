package countdown

import app.timer.DelayToTimerValueMapper
import app.timing.TimerValueToTimeMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** The countdowns that a view model switches to when its relay hands it a time. */
object TimerFunctions {

    /**
     * The in-store wait: the relay's value is the time left, in seconds, below zero (-180 is three minutes to go); the
     * countdown shows it as "m:ss" once a second down to "0:00", then ends. Its values arrive on the main thread.
     */
    @JvmField
    val COUNTDOWN = Function<Int, Observable<String>> { secondsToGo ->
        DelayToTimerValueMapper().map(-secondsToGo.toLong())
            .map { TimerValueToTimeMapper().apply(it).text }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
