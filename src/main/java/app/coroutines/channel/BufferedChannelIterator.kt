/*
 * Receives from a BufferedChannel one element per hasNext and next pair: hasNext claims the next
 * receive cell by incrementing the channel's receivers counter, locates that cell's segment and
 * tries to take its element, and next returns what hasNext left in state. When the cell holds
 * nothing yet, hasNext suspends with this iterator registered as the cell's waiter. It later
 * resumes with true on an element, or with false or the close cause on close. The state and
 * continuation fields link these steps, so hasNext must run before every next.
 */
package app.coroutines.channel

import app.common.bindCancellation
import app.coroutines.cancel.CancellableContinuation
import app.coroutines.cancel.Waiter
import app.coroutines.internal.Segment
import app.shared.SharedUtils
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BufferedChannelIterator<E : Any>(
    private val channel: BufferedChannel<E>
) : Waiter {
    /**
     * Holds what the last hasNext produced: NO_RECEIVE_RESULT before it runs or after next
     * consumes it, the received element, or CHANNEL_CLOSED.
     */
    private var state: Any? = ChannelSymbols.NO_RECEIVE_RESULT

    @Suppress("UNCHECKED_CAST")
    suspend fun hasNext(): Boolean {
        var segment = BufferedChannel.receiveSegment.get(channel) as BufferedChannel.ChannelSegment<E>
        while (!channel.isClosedForReceive) {
            // Each counter value claims one cell: the quotient picks the segment and the remainder
            // the cell, so with a segment size of 32, counter 70 maps to segment 2, cell 6.
            val counter = BufferedChannel.receiversCounter.getAndIncrement(channel)
            val segmentId = counter / ChannelSymbols.SEGMENT_SIZE
            val index = (counter % ChannelSymbols.SEGMENT_SIZE).toInt()
            val current = if (segment.id != segmentId) {
                channel.findSegmentReceive(segmentId, segment) ?: continue
            } else {
                segment
            }
            // First attempt without a waiter; suspension is only registered below.
            val result = channel.updateCellReceive(current, index, counter, null)
            when {
                // With a null waiter, the cell update is expected to answer SUSPEND_NO_WAITER
                // rather than SUSPEND, so a SUSPEND here ends in an error.
                result === ChannelSymbols.SUSPEND -> error("unreachable")
                result === ChannelSymbols.FAILED -> {
                    // On a failed cell, cleanPrev runs only when the senders counter is already
                    // past this cell; the loop then claims a new cell, starting from this segment.
                    if (counter < channel.sendersCounterValue()) {
                        current.cleanPrev()
                    }
                    segment = current
                }

                result === ChannelSymbols.SUSPEND_NO_WAITER -> {
                    // Nothing is ready, so hasNext suspends and repeats the update of the same
                    // cell, this time passing this iterator as waiter.
                    return suspendCoroutineUninterceptedOrReturn { uCont ->
                        val cont = SharedUtils.getOrCreateCancellableContinuation(uCont.intercepted())
                        try {
                            continuation = cont
                            run registration@{
                                var cellResult = channel.updateCellReceive(current, index, counter, this)
                                if (cellResult === ChannelSymbols.SUSPEND) {
                                    // The coroutine is parked in the cell: the cancellation
                                    // handler is tied to this segment and index, and the block
                                    // returns to wait.
                                    invokeOnCancellation(current, index)
                                    return@registration
                                }
                                val onUndeliveredElement = channel.onUndeliveredElement
                                var resultSegment = current
                                if (cellResult === ChannelSymbols.FAILED) {
                                    if (counter < channel.sendersCounterValue()) {
                                        current.cleanPrev()
                                    }
                                    // Retry on the following cells until an element, a suspension or close.
                                    var retrySegment =
                                        BufferedChannel.receiveSegment.get(channel) as BufferedChannel.ChannelSegment<E>
                                    // Same claim-and-update steps as the outer loop, but because
                                    // this iterator is passed as waiter, a SUSPEND answer parks
                                    // the coroutine instead of failing.
                                    while (true) {
                                        if (channel.isClosedForReceive) {
                                            resumeOnClose()
                                            return@registration
                                        }
                                        val retryCounter = BufferedChannel.receiversCounter.getAndIncrement(channel)
                                        val retrySegmentId = retryCounter / ChannelSymbols.SEGMENT_SIZE
                                        val retryIndex = (retryCounter % ChannelSymbols.SEGMENT_SIZE).toInt()
                                        val found = if (retrySegment.id != retrySegmentId) {
                                            channel.findSegmentReceive(retrySegmentId, retrySegment) ?: continue
                                        } else {
                                            retrySegment
                                        }
                                        cellResult = channel.updateCellReceive(found, retryIndex, retryCounter, this)
                                        if (cellResult === ChannelSymbols.SUSPEND) {
                                            invokeOnCancellation(found, retryIndex)
                                            return@registration
                                        }
                                        resultSegment = found
                                        if (cellResult !== ChannelSymbols.FAILED) {
                                            break
                                        }
                                        if (retryCounter < channel.sendersCounterValue()) {
                                            found.cleanPrev()
                                        }
                                        retrySegment = found
                                    }
                                    // Only an element should leave the retry loop;
                                    // SUSPEND_NO_WAITER is not expected when a waiter is passed,
                                    // so it is treated as an error.
                                    if (cellResult === ChannelSymbols.SUSPEND_NO_WAITER) {
                                        error("unexpected")
                                    }
                                }
                                // An element was taken without waiting: it goes into state for
                                // next, the stored continuation is cleared, and the coroutine
                                // resumes with true, with onUndeliveredElement bound when the
                                // channel has one.
                                resultSegment.cleanPrev()
                                state = cellResult
                                continuation = null
                                cont.resume(
                                    true,
                                    onUndeliveredElement?.bindCancellation(cellResult, cont.context)
                                )
                            }
                        } catch (e: Throwable) {
                            // A failure while registering releases the claimed continuation before
                            // rethrowing.
                            cont.releaseClaimedContinuation()
                            throw e
                        }
                        cont.getResult()
                    }
                }

                else -> {
                    current.cleanPrev()
                    state = result
                    return true
                }
            }
        }
        // After a close, next will throw receiveException; hasNext itself throws the close cause
        // when there is one and otherwise returns false.
        state = ChannelSymbols.CHANNEL_CLOSED
        channel.closeCause()?.let { throw it }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    operator fun next(): E {
        val result = state
        // Resetting state makes each result consumable once, so a second next without hasNext
        // fails.
        if (result === ChannelSymbols.NO_RECEIVE_RESULT) error("`hasNext()` has not been invoked")
        state = ChannelSymbols.NO_RECEIVE_RESULT
        if (result === ChannelSymbols.CHANNEL_CLOSED) throw channel.receiveException()
        return result as E
    }


    /**
     * Set only while hasNext is registering or suspended; resumeOnClose requires it to be
     * non-null.
     */
    private var continuation: CancellableContinuation<Boolean>? = null

    private fun resumeOnClose() {
        val cont = continuation!!
        continuation = null
        state = ChannelSymbols.CHANNEL_CLOSED
        // A close with a cause resumes hasNext with that exception; a close without a cause
        // resumes it with false.
        channel.closeCause()?.let { cont.resumeWithException(it) } ?: cont.resume(false)
    }

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation?.invokeOnCancellation(segment, index)
    }
}
