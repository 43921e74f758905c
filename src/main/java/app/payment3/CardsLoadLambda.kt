/*
 * Loads the card list for an order as a flow of UI events. It first emits a loading state if no
 * cards are known yet, then calls the repository once. It maps the response to exactly one outcome
 * event, or to nothing when a success carries no data. Failures are split by error kind, and the
 * no-internet event carries a SuspendRequestLambda built from the same view model, arguments and
 * callback.
 */
package app.payment3

import analytics.sap.AppUtils
import ci.a0_2
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class CardsLoadLambda(
    val viewModel: GetListOfCardsWithOrderIdUseCase,
    val args: GetListOfCardsRequestParams,
    val callback: a0_2,
) {
    suspend fun FlowCollector<Any?>.invokeSuspend() {
            // The casts here and below assume these concrete types; a mismatch throws
            // ClassCastException before any event is emitted.
            val cards = (viewModel.partsOrderViewModel as PartsOrderViewModel).cardTools
            // Show the loading state only while no cards are known yet.
            if (cards.isNullOrEmpty()) {
                emit(LoadingState(
                    scenario = ScenarioType(),
                ))
            }
            val result = (viewModel.cardListSource as SPayRepositoryImpl).listOfCardsWithOrderId(
                authorization = args.authorization,
                body = args.requestBody
            )
            when (result) {
                is ContentResponse.Failure -> {
                    when (val error = result.error) {
                        is ErrorEntity.ApiError -> {
                            emit(ApiErrorEvent(error))
                        }
                        ErrorEntity.NoInternet -> {
                            emit(NoInternetConnectionError(SuspendRequestLambda(viewModel, args, callback)))
                        }
                        ErrorEntity.Unknown -> {
                            emit(AppUtils.systemErrorMessage())
                        }
                        ErrorEntity.TimeOut -> {
                            emit(TimeOutError())
                        }
                        else -> {
                            // Every error kind not matched above falls through to the
                            // invalid-request message.
                            emit(AppUtils.invalidRequestError())
                        }
                    }
                }
                is ContentResponse.Success -> {
                    // A success with null data emits nothing, so collectors get no result event.
                    result.data?.let { ListOfCardsResult(it) }?.let {
                        emit(it)
                    }
                }
            }
        }
}
