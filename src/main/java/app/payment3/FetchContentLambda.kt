/*
 * Runs a payment order request and reduces one screen action from its outcome. It first shows a
 * loading screen, then calls the repository with the request's authorization and body. Success
 * becomes a wallet request effect, and each failure kind becomes an error state, a retry or a
 * balance request. The view model's reducer and repository must be the Impl classes, or the casts
 * throw.
 */
package app.payment3

import analytics.ImageLoader2
import app.context.PaymentContext
import app.errors.systemErrorMessage
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class FetchContentLambda(
    private val viewModel: SPaySessionEffectHandler,
    private val request: PaymentOrderRequestParams,
    private val context: PaymentContext,
) {
    suspend operator fun invoke() {
        val reducer = viewModel.reducer
        (reducer as SPaySdkReducerImpl).reduce(ShowLoadingScreen(LoadingState()))
        val paymentOrder = (viewModel.repository as SPayRepositoryImpl).paymentOrder(request.authorization, request.body)
        val content = when (paymentOrder) {
            is ContentResponse.Success -> SendEffect(CompoundWalletRequest)
            is ContentResponse.Failure -> when (val error = paymentOrder.error) {
                is ErrorEntity.ApiError -> SetScreenState(ApiErrorState(paymentOrder.error))
                is ErrorEntity.BadRequest -> SendEffect(BadRequestError(paymentOrder.error))
                // The no-internet state holds a lambda that reruns the payment with the same
                // request and context.
                ErrorEntity.NoInternet -> SetScreenState(
                    NoInternetConnectionError(
                        PaymentSuspendLambda(viewModel, request, context, null)
                    )
                )

                ErrorEntity.UnknownApiResult, ErrorEntity.TimeOut -> {
                    val param = viewModel.featuresHandler.responseCache[FeatureTag.RETRIES]
                    // A retry runs only when the RETRIES feature entry exists and resolves to
                    // true. Otherwise a timeout or unknown result falls back to a card balance
                    // request effect.
                    if (param != null && (param.resolve(null) as Boolean)) {
                        ImageLoader2.runWithContext(
                            context,
                            RetryPaymentOrderLambda(viewModel, request, context, null)
                        )
                    } else {
                        SendEffect(CardBalanceRequest)
                    }
                }

                else -> SetScreenState(systemErrorMessage())
            }
        }
        (reducer as SPaySdkReducerImpl).reduce(content as ScreenAction<PaymentState>)
    }
}
