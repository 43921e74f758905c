/*
 * Resumes PaymentTokenUseCase.handleBnplToken: invokeSuspend stores the Result, sets bit 31 of
 * label through MIN_VALUE, and calls handleBnplToken again with two nulls and this continuation,
 * returning whatever it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation3(
    val owner: PaymentTokenUseCase,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label =
            label or Integer.MIN_VALUE
        return owner.handleBnplToken(
            null,
            null,
            this
        )
    }
}
