/*
 * Loads the available payment methods and emits the results into the collector. A loading state is
 * emitted only when no card tools are cached. Then the repository is called once, and either a
 * mapped error state or ListOfCardsResult is emitted.
 */
package app.payment3

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import util.invalidRequestError
import util.systemErrorMessage

/**
 * Метод подгрузки спсика доступных способов оплаты
 */
internal suspend fun FlowCollector<OutcomeState>.loadCards(viewModel: SPayViewModel, params: ListOfCardsWithPurchaseRequestParams) {
    // проверяем список карт и выставляем лоадер в зависимости от наличия
    if (viewModel.sPayDataContract.cardTools.isNullOrEmpty()) emit(LoadingResult(LoadingInfo()))
    // отдаем запрос на подгруузку сипска карт
    when (val value =
        viewModel.sPayRepository.listOfCardsWithPurchase(params.asset, params.listOfCardsWithPurchaseRequestBody)) {
        is ContentResponse.Failure -> {
            // ApiError keeps its error in ApiErrorResult, TimeOut becomes TimeOutResult, Unknown
            // becomes a system error message, and any other error becomes an invalid-request
            // error.
            val mainErrorResult: OutcomeState = when (value.error) {
                is ErrorEntity.ApiError -> {
                    value.error.let(::ApiErrorResult)
                }
                ErrorEntity.TimeOut -> {
                    TimeOutResult()
                }
                ErrorEntity.Unknown -> {
                    systemErrorMessage()
                }
                else -> {
                    invalidRequestError()
                }
            }
            emit(mainErrorResult)
        }
        is ContentResponse.Success -> {
            // A success with null data throws here, and nothing is emitted.
            val result = value.data!!.let(::ListOfCardsResult)
            emit(result)
        }
    }
}
