/*
 * Registers a select clause as a receiver on a BufferedChannel by claiming receive cells in
 * counter order and trying each one with the select instance as waiter. A closed channel or a
 * taken element is written straight into the select's value. A parked cell gets a cancellation
 * handler. Failed cells make it claim the next counter.
 */
package app.coroutines.channel

import app.coroutines.cancel.Waiter
import app.coroutines.select.SelectInstance
import app.coroutines.select.SelectResult

object RegisterSelectForReceive :
    (BufferedChannel<Any?>, SelectInstance<*>, Any?) -> Unit {
    override fun invoke(
        bufferedChannel: BufferedChannel<Any?>,
        selectInstance: SelectInstance<*>,
        any: Any?
    ) {

        @Suppress("UNCHECKED_CAST")
        var segment: BufferedChannel.ChannelSegment<Any?> =
            BufferedChannel.receiveSegment.get(bufferedChannel) as BufferedChannel.ChannelSegment<Any?>

        while (true) {
            if (bufferedChannel.isClosedForReceive) {
                (selectInstance as SelectResult).value = ChannelSymbols.CHANNEL_CLOSED
                return
            }
            val globalCounter = BufferedChannel.receiversCounter.getAndIncrement(bufferedChannel)
            val localCounter = globalCounter / ChannelSymbols.SEGMENT_SIZE
            val id = (globalCounter % ChannelSymbols.SEGMENT_SIZE).toInt()
            if (segment.id != localCounter) {
                val suspese =
                    bufferedChannel.findSegmentReceive(localCounter, segment)
                suspese ?: continue
                segment = suspese
            }
            val result = bufferedChannel.updateCellReceive(
                segment,
                id,
                globalCounter,
                selectInstance
            )
            // Parked: the cancellation handler is tied to this cell only when the select instance
            // is also a Waiter.
            if (result === ChannelSymbols.SUSPEND) {
                (selectInstance as? Waiter)?.invokeOnCancellation(segment, id)
                return
            }

            when {
                result === ChannelSymbols.FAILED -> {
                    // On a failed cell, cleanPrev runs only when senders have moved past it; the
                    // loop then claims a new counter.
                    if (bufferedChannel.sendersCounterValue() > globalCounter) {
                        segment.cleanPrev()
                    }
                    continue
                }

                result === ChannelSymbols.SUSPEND_NO_WAITER -> error("unexpected")
                else -> {
                    segment.cleanPrev()
                    (selectInstance as SelectResult).value = result
                    return
                }
            }
        }
    }

}
