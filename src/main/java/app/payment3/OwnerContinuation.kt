/*
 * Continuation for SPayRepositoryImpl.payOnline: on resume it stores the result, sets the sign bit
 * of label and calls owner.payOnline(null, null, this) again, returning its value.
 */
package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerContinuation(
    val owner: SPayRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var repository: SPayRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspended call
        this.label = label or Integer.MIN_VALUE
        return owner.payOnline(null, null, this)
    }

}
