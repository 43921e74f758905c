package app.payment3

import analytics.AppUtils
import app.flow.i_2
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

class BnplPlanLoadLambda(
    private val interactor: SPayBaseViewModel,
    private val request: GetPaymentPlanBnplUseCaseRequestParams
) : suspend (i_2<Any>) -> Unit {
    override suspend fun invoke(collector: i_2<Any>) {
        if ((interactor.dataContract as PartsOrderViewModel).orderScreenDataFlow.value == null) collector.emit(
            LoadingState(LoadingPayload())
        )
        collector.emit(
            if (((interactor.dataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.PARTS_START_PAY) || ((interactor.dataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY)) {
                when (val response = (interactor.repository as SPayRepositoryImpl).partsPaymentPlanBnpl(
                    request.authorization,
                    request.paymentPlanBnplRequestBody
                )) {
                    is ContentResponse.Failure -> {
                        when (response.error) {
                            is ErrorEntity.ApiError -> BnplApiError(response.error)
                            ErrorEntity.TimeOut -> BnplTimeOut()
                            ErrorEntity.Unknown -> AppUtils.systemErrorMessage()
                            else -> AppUtils.invalidRequestError()
                        }
                    }

                    is ContentResponse.Success -> {
                        BnplResult(response.data as PaymentPlanBnplResponseBody)
                    }
                }
            } else {
                when (val response = (interactor.repository as SPayRepositoryImpl).paymentBnplPlan(
                    request.authorization,
                    request.paymentPlanBnplRequestBody
                )) {
                    is ContentResponse.Failure -> {
                        when (response.error) {
                            is ErrorEntity.ApiError -> BnplApiError(response.error)
                            ErrorEntity.TimeOut -> BnplTimeOut()
                            ErrorEntity.Unknown -> AppUtils.systemErrorMessage()
                            else -> AppUtils.invalidRequestError()
                        }
                    }

                    is ContentResponse.Success -> {
                        BnplResult(response.data as PaymentPlanBnplResponseBody)
                    }
                }
            }
        )
    }
}
