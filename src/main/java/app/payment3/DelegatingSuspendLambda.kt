/*
 * Suspends on a single authWithOrderId call to the repository, passing the stored params and
 * payment step.
 */
package app.payment3

import app.coroutines.PaymentStep

internal class DelegatingSuspendLambda(
    private val repository: OrderAuthRepository,
    private val params: AuthWithOrderIdRequestParams,
    private val dispatcher: PaymentStep,
) {
    suspend operator fun invoke() {
        repository.authWithOrderId(params, dispatcher)
    }
}
