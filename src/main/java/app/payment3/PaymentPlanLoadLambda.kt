package app.payment3

import work.constraints.ConstraintsFlowCollector

/**
 * Combines the payment plan flow with the cards flow and launches its collection in the given scope.
 */
class PaymentPlanLoadLambda(
    private val params: OrderScreenInteractorRequestParams,
    private val cardsFlow: fi.h_2<*>,
    private val paymentInteractor: OrderScreenLoader,
    private val context: ci.a0_2
) {
    suspend operator fun invoke(scope: ci.g0_2): OrderScreenInteractorRequestParams {
        // Without a BNPL request body the plan comes from an empty source
        val paymentPlanFlow = if (params.paymentPlanBnplRequestBody == null) {
            // Even without a BNPL body there is a plan flow, so the combination below always gets
            // two inputs.
            ConstraintsFlowCollector(EmptyPaymentPlanSource())
        } else {
            // The body is a val of a data class, so the null check above still holds here.
            ConstraintsFlowCollector(BnplPlanLoadLambda(paymentInteractor.paymentPlanBnplUseCase, GetPaymentPlanBnplUseCaseRequestParams(params.authorization, params.paymentPlanBnplRequestBody)))
        }

        val combinedFlow = ya.d_2.x(
            fi.t0_2(paymentPlanFlow, cardsFlow, PaymentToolResolver(paymentInteractor, params, context), 1),
            context
        )
        al.b_2.B(
            scope,
            null,
            0,
            fi.k_2(
                fi.y_2(combinedFlow, EventCollectorLambda(paymentInteractor), 1),
                null
            ),
            3
        )
        // The caller gets back the same params object it passed in, unchanged.
        return params
    }
}
