/*
 * Logs each card-loading result and then makes one reducer dispatch. A cards list becomes a
 * CardsReceivedAction with the request payload, and a lost connection becomes a wrapped error
 * carrying a DispatchSuspendLambda.
 */
package app.payment3

import coroutine.Dispatcher
import logging.Logger

// Maps the card list load result to the reducer action
fun resultHandlerLambda(
    cardFlow: CardListFlow,
    request: CardsRequestContext,
    dispatcher: Dispatcher
): suspend (CardsLoadResult) -> Unit = { result: CardsLoadResult ->
    val logger = Logger.instance
    logger.debug(result.toString())
    if (result is ListOfCardsResult) {
        (cardFlow.sdkReducer as SPaySdkReducerImpl).dispatch(CardsReceivedAction(request.payload.data, result.body))
    } else if (result is NoInternetConnectionError) {
        (cardFlow.sdkReducer as SPaySdkReducerImpl).dispatch(FlowPayload(
            NoInternetConnectionError(
                DispatchSuspendLambda(cardFlow, request, dispatcher, null)
            )
        ))
    } else {
        // Any result that is neither a ListOfCardsResult nor a NoInternetConnectionError ends
        // here, including subtypes added later.
        logger.debug("Unpredictable case")
        (cardFlow.sdkReducer as SPaySdkReducerImpl).dispatch(ErrorState2)
    }
}
