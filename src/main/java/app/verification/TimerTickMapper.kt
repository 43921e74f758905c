/*
 * RxJava Function that turns a tick value into an Observable by handing it to the mapper held in
 * TimerMapperHolder.
 */
package app.verification

import app.timer.TimerMapperHolder
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

internal class TimerTickMapper(
    private val mapper: TimerMapperHolder,
    private val variant: Int
) : Function<Long, Observable<Long>> {
    override fun apply(delta: Long): Observable<Long> {
        // Every variant maps the same way: delta seconds become their countdown.
        return when (variant) {
            0 -> callFun(delta)
            1 -> callFun(delta)
            else -> callFun(delta)
        }
    }

    /**
     * The result depends only on the holder's delayToTimerValueMapper; this class adds no state of
     * its own.
     */
    private fun callFun(delta: Long): Observable<Long> {
        return mapper.delayToTimerValueMapper.map(delta)
    }
}
