/*
 * Loads the card list for an order screen and turns results into the next payment outcome.
 * loadOrderScreenData requires exactly one of the two request bodies, picks the matching card-list
 * use case and runs PaymentPlanLoadLambda with that flow, this loader, the params and the context.
 * buildOrderScreenResult combines two BnplParameter results, may store order screen data in the
 * PaymentStateSink, and returns a copy of the router's current income with a new state.
 */
package app.payment3

import app.payment3.i00.MathUtils
import app.payment3.u21.Logger2
import ci.a0_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.response.OrderScreenDataResponse

class OrderScreenLoader(
    private val getListOfCardsWithOrderIdUseCase: GetListOfCardsWithOrderIdUseCase,
    private val getListOfCardsWithPurchaseUseCase: SPayViewModel,
    private val getPaymentPlanBnplUseCase: SPayBaseViewModel,
    private val sPayDataContract: PaymentStateSink,
    private val sPayStorage: PaymentRouter,
    private val helperManager: CardListState
) {

    suspend fun loadOrderScreenData(
        params: OrderScreenInteractorRequestParams,
        context: a0_2
    ) {

        val listOfCardsWithOrderIdRequestBody =
            params.listOfCardsWithOrderIdRequestBody
        val listOfCardsWithPurchaseRequestBody =
            params.listOfCardsWithPurchaseRequestBody

        // With neither body set, the method logs, reports a system error outcome and loads
        // nothing.
        if (listOfCardsWithOrderIdRequestBody == null && listOfCardsWithPurchaseRequestBody == null) {

            Logger2.log(
                "${ListOfCardsWithOrderIdRequestBody::class.java} and ${ListOfCardsWithPurchaseRequestBody::class.java} is null"
            )

            sPayStorage.setOutcome(MathUtils.systemErrorMessage())

            return
        }

        // Both bodies set is rejected too, so past this check exactly one of them is non-null.
        if (listOfCardsWithOrderIdRequestBody != null && listOfCardsWithPurchaseRequestBody != null) {

            Logger2.log(
                "${ListOfCardsWithOrderIdRequestBody::class.java} and ${ListOfCardsWithPurchaseRequestBody::class.java} both are not null"
            )

            sPayStorage.setOutcome(MathUtils.systemErrorMessage())

            return
        }

        // The order-id use case is tried first; when the order-id body is null, the checks above
        // guarantee the purchase body is set, which the !! relies on.
        val listOfCardFlow: Flow<*> = let {

            var listOfCardFlow: Flow<*>? = null

            if (listOfCardsWithOrderIdRequestBody != null) {
                listOfCardFlow =
                    getListOfCardsWithOrderIdUseCase(
                        GetListOfCardsRequestParams(
                            params.authorization,
                            listOfCardsWithOrderIdRequestBody
                        )
                    )
            }

            listOfCardFlow
                ?: getListOfCardsWithPurchaseUseCase(
                    ListOfCardsWithPurchaseRequestParams(
                        params.authorization,
                        listOfCardsWithPurchaseRequestBody!!
                    )
                )
        }

        // coroutineScope suspends until PaymentPlanLoadLambda and any children it launches finish,
        // so this method returns only after that work ends.
        coroutineScope(
            PaymentPlanLoadLambda(
                paramss = params,
                flow = listOfCardFlow,
                orderScreenLoader = this,
                context = context,
            )
        )
    }

    fun buildOrderScreenResult(
        paramss: OrderScreenInteractorRequestParams,
        bnplEndFirst: BnplParameter,
        bnplEndSecond: BnplParameter,
        context: a0_2,
    ): Outcome {
        // Main path: first is an ErrorEvent carrying a response body and second is a BnplResult;
        // the BNPL body is kept only when isBnplEnabled is true, otherwise it is logged and
        // dropped.
        return if (bnplEndFirst is ErrorEvent && bnplEndSecond is BnplResult) {
            val orderScreenDataResult =
                if (bnplEndSecond.bnplResponseBody.isBnplEnabled()) {
                    OrderScreenDataResponse(
                        bnplEndFirst.responseBody,
                        bnplEndSecond.bnplResponseBody
                    )
                } else {
                    Logger2.log("BNPL disabled for user")
                    OrderScreenDataResponse(bnplEndFirst.responseBody, null)
                }

            sPayDataContract.updateOrderScreen(orderScreenDataResult)

            // Only the state of the current income is replaced: ClosedState for ONLY_PARTS_PAY,
            // otherwise an order screen outcome with DefaultOptionC.
            sPayStorage.getIncome().copy(
                state = when (sPayDataContract.payPartsStatus) {
                    PayPartsStatus.ONLY_PARTS_PAY -> ClosedState
                    else -> OrderScreenOutcome(DefaultOptionC, null)
                }
            )

        } else {

            // Loading is checked before no-internet, so first LoadingOutcome with second
            // NoInternetConnectionError yields the income with state set to bnplEndFirst; that
            // state is bnplEndFirst even when only the second is loading.
            if (bnplEndSecond is LoadingOutcome || bnplEndFirst is LoadingOutcome) {
                sPayStorage.getIncome().copy(state = bnplEndFirst)
            } else {
                // Runs when neither side is a no-internet result; otherwise the else branch
                // returns a NoInternetConnectionError holding a ProcessLambda built from this
                // loader, the params and the context.
                if (bnplEndFirst !is NoInternetConnectionError && bnplEndSecond !is NoInternetConnectionError
                ) {
                    // First is an ErrorEvent but second is not a BnplResult, so the second value
                    // is only logged and ignored.
                    if (bnplEndFirst is ErrorEvent) {
                        Logger2.log("Something wrong with BNPL response:  " + bnplEndSecond.toString())

                        // With ONLY_PARTS_PAY the order screen is not updated and the state
                        // becomes DefaultCardState flagged isError.
                        if (sPayDataContract.payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) {

                            sPayStorage.getIncome().copy(
                                state = DefaultCardState,
                                isError = true
                            )

                        } else {

                            // Otherwise the screen is stored without BNPL data and the state is
                            // chosen as on the main path.
                            val orderScreenDataResult =
                                OrderScreenDataResponse(bnplEndFirst.responseBody, null)

                            sPayDataContract.updateOrderScreen(orderScreenDataResult)

                            sPayStorage.getIncome().copy(
                                state = when (sPayDataContract.payPartsStatus) {
                                    PayPartsStatus.ONLY_PARTS_PAY -> ClosedState
                                    else -> OrderScreenOutcome(DefaultOptionC, null)
                                }
                            )
                        }
                    } else {
                        // Any other first result is passed through unchanged as the new state.
                        sPayStorage.getIncome().copy(state = bnplEndFirst)
                    }
                } else {
                    sPayStorage.getIncome().copy(
                        state = NoInternetConnectionError(
                            ProcessLambda(
                                orderScreenLoader = this,
                                paramss = paramss,
                                context = context
                            )
                        )
                    )
                }
            }
        }
    }
}
