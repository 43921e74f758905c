package app.player.ui

import app.util4.FutureFailureException

internal class TimerCompletionMapper(
    val totalDurationMillis: Long,
    val presenter: MediaPresenterBase,
    val slideId: String
) : eh.i_2<Any?, Any?> {
    override fun apply(tick: Any?): Any {
        val tickMillis = (tick as Number).toLong()

        return when {
            // && binds tighter than ||: completes after the duration if isLoaded is null, or at
            // any time if it is true.
            tickMillis >= totalDurationMillis && presenter.isLoaded(slideId) == null || presenter.isLoaded(slideId) == true -> {
                bh.t_2.e(FutureFailureException(7))
            }

            else -> {
                bh.t_2.g(tickMillis)
            }
        }
    }

}
