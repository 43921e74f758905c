// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation2(
    val owner: CardsStateMapper,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Holds the value delivered on resumption.
     */
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the top bit as a marker on this frame before re-entering emit.
        labelBits = labelBits or Int.MIN_VALUE
        // Re-enters owner.emit with a null value and this object as its continuation.
        return owner.emit(null, this)
    }
}
