package app.timer

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/** A countdown of [seconds]: the seconds left, one value a second, from [seconds] down to 0 (0 alone for none). */
class DelayToTimerValueMapper {
    fun map(seconds: Long): Observable<Long> =
        if (seconds <= 0) Observable.just(0L)
        else Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS).map { seconds - it }
}
