/*
 * Ends the slide timer by turning a tick into an error once the slide is complete, and passes
 * every other tick on unchanged.
 */
package app.player.ui

import app.util4.FutureFailureException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class TimerCompletionMapper(
    val totalDurationMillis: Long,
    val presenter: MediaPresenterBase,
    val slideId: String
) : Function<Any, Observable<Long>> {
    override fun apply(tick: Any): Observable<Long> {
        val tickMillis = (tick as Number).toLong()

        return when {
            // && binds tighter than ||. With a duration of 5000, tick 5000 and isLoaded null
            // complete; isLoaded true completes at any tick; false never does.
            tickMillis >= totalDurationMillis && presenter.isLoaded(slideId) == null || presenter.isLoaded(slideId) == true -> {
                Observable.error(FutureFailureException(7))
            }

            else -> {
                Observable.just(tickMillis)
            }
        }
    }

}
