/*
 * Resumes ListOfCardsRepository.fetchCards: each resumption stores the result, sets the sign bit
 * of label and calls fetchCards again with two nulls and itself. L$0 can hold a repository across
 * suspension.
 */
package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ServiceCallContinuation(
    val it: ListOfCardsRepository,
    `$completion`: Continuation<Any>?,
) : ContinuationImpl(`$completion`) {
    var `L$0`: ListOfCardsRepository? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return it.fetchCards(null, null, this)
    }
}
