/*
 * Runs one payment-token request with purchase and turns its outcome into reducer actions. A
 * loading screen is dispatched first; a Failure is then mapped by error type, and a Success
 * becomes a success status.
 */
package app.payment3

import app.util3.AppUtils
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

internal class PaymentTokenLambda(
    private val viewModel: PaymentTokenUseCase,
    private val request: PaymentParams,
    private val context: ci.a0_2,
) {
    suspend operator fun invoke() {
        // Dispatched before the suspending repository call, so the loading state is set for the
        // whole time the call runs.
        viewModel.reducer.dispatch(ShowLoadingScreen(PaymentLoadingState()))
        val response = viewModel.repository.paymentTokenWithPurchase(
            orderId = request.orderId,
            requestBody = request.requestBody,
        )
        when (response) {
            is ContentResponse.Failure -> {
                val error = response.error
                // ApiError, NoInternet and TimeOut get their own actions, Unknown gets a system
                // error message, and any other type gets the invalid-request error.
                when (error) {
                    is ErrorEntity.ApiError -> {
                        val bnpl = viewModel.handleBnplToken(request, context)
                        // When handleBnplToken returns true, the method ends here and no error
                        // status is dispatched for this ApiError.
                        if (bnpl) return
                        viewModel.reducer.dispatch(HandlePaymentTokenStatus(ErrorState(error = error)))
                    }

                    is ErrorEntity.NoInternet -> {
                        // The payload carries a SuspendStep built from the same use case, request
                        // and context.
                        viewModel.reducer.dispatch(
                            FlowPayload(NoInternetError(SuspendStep(viewModel, request, context)))
                        )
                    }

                    is ErrorEntity.TimeOut -> {
                        viewModel.reducer.dispatch(FlowPayload(TimeOutError()))
                    }

                    is ErrorEntity.Unknown -> viewModel.reducer.dispatch(FlowPayload(AppUtils.systemErrorMessage()))
                    else -> viewModel.reducer.dispatch(FlowPayload(AppUtils.invalidRequestError()))
                }
            }

            is ContentResponse.Success -> {
                // The cast throws if data is not a PaymentTokenResponseBody.
                viewModel.reducer.dispatch(
                    HandlePaymentTokenStatus(SuccessState(data = response.data as PaymentTokenResponseBody))
                )
            }
        }
    }
}
