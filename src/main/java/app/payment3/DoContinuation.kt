/*
 * Continuation for SPayRepositoryImpl.revokeToken. On resume it stores the result, sets the sign
 * bit of resumeState and calls revokeToken again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DoContinuation(
    private val self: SPayRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    public var `owner`: SPayRepositoryImpl? = null

    public var resumeState: Int = 0

    public var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as being resumed.
        resumeState = resumeState or Int.MIN_VALUE
        return self.revokeToken(this)
    }
}
