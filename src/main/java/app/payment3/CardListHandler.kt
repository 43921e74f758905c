/*
 * Handles a FullEmissionRequest by loading the card list and routing the results through the
 * reducer. It shows a loading screen only when exactly one card tool is stored. It builds an
 * authorization flow, picks the card-loading flow from whichever request body is present, and
 * combines both with a StateReducerLambda. The combined flow is attached to the payment step and
 * collected through a ResultHandlerLambda. If both bodies are present, or neither is, it logs,
 * sends FullEmissionError and returns without collecting anything.
 */
package app.payment3

import ci.DispatcherSet
import ci.PaymentStep
import app.flow.CollectingFlow
import app.flow.CombinedFlow
import app.util3.AppUtils
import work.constraints.ConstraintsFlowCollector
import u21.Logger2
import ya.Preconditions

class CardListHandler(
    val getListOfCardsWithOrderIdUseCase: GetListOfCardsWithOrderIdUseCase,
    val getListOfCardsWithPurchaseUseCase: SPayViewModel,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayDataContract: PaymentStateSink,
    val sdkAuthDataService: SdkAuthDataService,
) : AppUtils<FullEmissionRequest>() {

    /**
     * This override of the AppUtils hook hands all the work to loadCards.
     */
    override suspend fun process(event: FullEmissionRequest, data: PaymentStep) {
        loadCards(event, data)
    }

    suspend fun loadCards(event: FullEmissionRequest, data: PaymentStep) {
        val cardTools = sPayDataContract.getCardTools()
        // A null tool list counts as false, so zero, two or more tools, or no list at all, all
        // skip the loading screen.
        val cardToolsIsOnlyOne = cardTools?.size?.let { cardToolAmount ->
            cardToolAmount == 1
        } == true
        if (cardToolsIsOnlyOne) {
            sPaySdkReducer.send(ShowLoadingScreen(FullEmissionLoading()))
        }
        val authorizationInfoFlow =
            ConstraintsFlowCollector(AuthRequestFlowCollector(event, this, null))
        // The second value picks the reducer variant: 0 for order id, 1 for purchase.
        val requestListOfCardsType = when {
            // The both-bodies check must come before the single-body branches, or a request
            // carrying both would quietly take the order id path.
            event.orderIdRequestBody != null && event.purchaseRequestBody != null -> {
                Logger2.log("Passed both purchase and orderId")
                sPaySdkReducer.send(FullEmissionError)
                return
            }

            event.orderIdRequestBody != null -> {
                // The request key and order id body go into the parameters, and the use case is
                // run with the IO dispatcher.
                val params = GetListOfCardsRequestParams(event.requestKey, event.orderIdRequestBody)
                val requestListOfCardsFlow = ConstraintsFlowCollector(
                    CardsLoadLambda(
                        getListOfCardsWithOrderIdUseCase, params, DispatcherSet.io, null
                    )
                )
                requestListOfCardsFlow to 0
            }

            event.purchaseRequestBody != null -> {
                val params = ListOfCardsWithPurchaseRequestParams(event.requestKey, event.purchaseRequestBody)
                val requestListOfCardsFlow = ConstraintsFlowCollector(
                    LoadCardsCollector(getListOfCardsWithPurchaseUseCase, params, null)
                )
                requestListOfCardsFlow to 1
            }

            else -> {
                Logger2.log("Unpredictable case")
                sPaySdkReducer.send(FullEmissionError)
                return
            }
        }

        // The authorization flow and the chosen card flow are merged, and the reducer variant is
        // taken from the pair's second value.
        val flow = CombinedFlow(
            authorizationInfoFlow, requestListOfCardsType.first, StateReducerLambda(
                requestListOfCardsType.second, null
            ), 1
        )
        // ResultHandlerLambda receives this handler, the original event and the step, so results
        // can be matched back to this request.
        Preconditions.collect(
            CollectingFlow(
                Preconditions.attachTo(flow, data),
                ResultHandlerLambda(
                    this,
                    event,
                    data,
                    null,
                ),
                1,
            )
        )
    }
}
