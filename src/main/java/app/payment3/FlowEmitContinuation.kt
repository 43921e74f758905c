/*
 * Continuation for CardsStateMapper.emit. On resume it stores the result in value, sets the sign
 * bit of resumeState and calls emit again with a null value and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowEmitContinuation(
    private val collector: CardsStateMapper,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    public var value: Any? = null

    public var resumeState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        // Sign bit marks this continuation as being resumed.
        resumeState = resumeState or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
