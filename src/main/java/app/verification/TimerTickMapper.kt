package app.verification

import app.timer.TimerMapperHolder
import io.reactivex.rxjava3.functions.Function as Mapper
import sources.EventHandler
import streams.EventProcessor
import timing.TickFunction

internal class TimerTickMapper(
    private val mapper: TimerMapperHolder,
    private val variant: Int
) : Mapper<Long, EventHandler> {
    override fun apply(delta: Long): EventHandler {
        // Every variant maps the same way. Delta goes to TickFunction(1L, 1), and the result is
        // used as the handler.
        return when (variant) {
            0 -> callFun(delta)
            1 -> callFun(delta)
            else -> callFun(delta)
        }
    }

    private fun callFun(delta: Long): EventHandler {
        return TickFunction(1L, 1).invoke(delta) as EventProcessor
    }
}
