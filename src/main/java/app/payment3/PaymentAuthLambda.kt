/*
 * Runs one online payment attempt: it shows the loading screen, checks for a cached email, calls
 * payToken, and turns the response into one screen action handed to the reducer. Failures are
 * sorted by error type. Fraud-monitoring results are resolved through fraudMonMapper, a
 * no-internet error carries a retry lambda for the same request, and unknown results or timeouts
 * go to a retry lambda run on the stored dispatcher.
 */
package app.payment3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import analytics.ImageLoader2
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import util.MathUtils

internal class PaymentAuthLambda(
    private val viewModel: GetPayOnlineUseCase,
    private val request: GetPayOnlineUseCaseRequestParams,
    private val coroutineScope: CoroutineDispatcher
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reducer.reduce(ShowLoadingScreen(PaymentLoadingState()))
        // With no cached email the payment call is never made, and the loading screen is replaced
        // by an Unknown error result.
        if (viewModel.sPayDataContract.cachedEmail.isEmpty()) {
            viewModel.reducer.reduce(HandlePayResult(ErrorResult(ErrorEntity.Unknown)))
            return
        }
        val response = viewModel.sPayRepository.payToken(request.authorization, request.payOnlineRequestBody)
        val screenAction = when (response) {
            is ContentResponse.Failure -> when (val error = response.error) {
                is ErrorEntity.PayBnplPartsFail ->
                    FlowPayload(StateNoneB)
                is ErrorEntity.ApiError ->
                    FlowPayload(ApiErrorResult(response.error))
                is ErrorEntity.BadRequest -> {
                    // Deny, review, challenge and warning statuses pass through as
                    // FraudMonCheckResult2, while no-action falls back to the generic system error
                    // message.
                    val paymentStatus = viewModel.fraudMonMapper.resolvePaymentStatus(error.fraudMonCheckResult)
                    when (paymentStatus) {
                        is FraudMonDenyStatus,
                        is FraudMonReviewStatus,
                        is FraudMonChallengeStatus,
                        is FraudMonWarningStatus -> FraudMonCheckResult2(paymentStatus)
                        FraudMonNoActionStatus -> FlowPayload(MathUtils.systemErrorMessage())
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                ErrorEntity.NoInternet -> {
                    // The retry lambda gets the same view model, request and dispatcher, so a
                    // retry repeats this exact payment.
                    val noInternetRetryLambda = NoInternetRetryLambda(viewModel, request, coroutineScope, null)
                    FlowPayload(NoInternetConnectionError(noInternetRetryLambda))
                }

                is ErrorEntity.UnknownApiResult,
                ErrorEntity.TimeOut -> {
                    // Whatever runOnDispatcher returns for this retry lambda becomes the screen
                    // action.
                    val timeoutRequestFun = TimeoutRetryLambda(viewModel, request, coroutineScope, null)
                    ImageLoader2.runOnDispatcher(coroutineScope, timeoutRequestFun)
                }
                else -> FlowPayload(MathUtils.systemErrorMessage())
            }
            is ContentResponse.Success -> HandlePayResult(SuccessResult)
        }
        // Every path that passes the email check and does not throw reaches this single reduce.
        viewModel.reducer.reduce(screenAction)
    }
}
