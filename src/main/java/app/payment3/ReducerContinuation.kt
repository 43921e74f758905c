/*
 * Resumes FraudHintViewModel.reduce: it stores the result, sets the sign bit of label and calls
 * reduce again with itself.
 */
package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReducerContinuation(
    val it: FraudHintViewModel,
    `$completion`: Continuation<Any>?,
) : ContinuationImpl(`$completion`) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return it.reduce(this)
    }
}
