/*
 * Retries the payment up to a limit, using the owner's label as the attempt counter.
 */
package app.payment3

import ci.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

fun interface OtpRetryLambda {
    suspend operator fun invoke(scope: CoroutineScope): HandlePayResult
}

class OtpRetryLambdaImpl(
    private val owner: SPaySessionEffectHandler,
    private val dispatcher: PaymentContext,
    private val recipient: a0_2
) : OtpRetryLambda {
    /**
     * At a label of 3 or more, this returns RETRY_LIMIT_REACHED without paying. Otherwise it
     * raises the label, runs the payment and suspends until cancelled. For example, label 2
     * becomes 3 and runs; the next call returns the limit.
     */
    override suspend fun invoke(scope: CoroutineScope): HandlePayResult {
        val modCount = owner.label
        if (modCount >= 3) {
            return HandlePayResult(CardBalanceRequest.RETRY_LIMIT_REACHED)
        }
        owner.label = modCount + 1
        owner.runPayment(dispatcher, recipient)
        awaitCancellation()
    }
}
