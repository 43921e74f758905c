/*
 * Defers order screen loading: invoking it calls loadOrderScreenData with the stored request and
 * context.
 */
package app.payment3

import app.context.PaymentContext

class ProcessLambda(
    private val useCase: OrderScreenLoader,
    private val request: OrderScreenInteractorRequestParams,
    private val context: PaymentContext,
) {
    suspend operator fun invoke() = useCase.loadOrderScreenData(request, context)
}
