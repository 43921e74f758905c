/*
 * Confirms a one-time password through the repository and sends two actions to the view model: a
 * loading screen first, then one action mapped from the response. The owner's reducer and
 * repository are cast to ActionSink and SPayRepositoryImpl, so owners holding other types throw
 * ClassCastException before anything is sent.
 */
package app.payment3

import app.util3.AppUtils
import ci.a0_2
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody

class ConfirmOtpEffect(
    val owner: SdkStateHandler,
    val request: ConfirmOtpParams,
    val retryCallback: a0_2,
) {
    suspend operator fun invoke() {
        val viewModel = owner.reducer as ActionSink

        viewModel.send(
            element = ShowLoadingScreen(
                loading = PaymentLoadingState()
            )
        )
        with(receiver = request) {
            val response = (owner.repository as SPayRepositoryImpl).confirmOtp(
                authorization = authorization,
                confirmOtpRequest = confirmOtpRequest
            )
            // Success data must be a non-null ConfirmOtpResponseBody, or this throws; the
            // resulting status uses the request's phone number and its timer value.
            val action = when (response) {
                is ContentResponse.Failure -> when (val error = response.error) {
                    is ErrorEntity.ApiError -> HandleConfirmOtpError(
                        bnplError = error
                    )
                    // No connection carries a retry built from the same owner, request and
                    // callback.
                    ErrorEntity.NoInternet -> FlowPayload(
                        value = NoInternetConnectionError(
                            caller = ConfirmOtpRetry(
                                owner, request, retryCallback
                            )
                        )
                    )
                    // Not-found and unavailable share the invalid-request error, while unlisted
                    // failures fall through to the system error.
                    ErrorEntity.NotFound, ErrorEntity.ServiceUnavailable -> FlowPayload(
                        value = AppUtils.invalidRequestError()
                    )
                    ErrorEntity.TimeOut -> FlowPayload(
                        value = ConfirmOtpTimeout()
                    )
                    else -> FlowPayload(
                        value = AppUtils.systemErrorMessage()
                    )
                }
                is ContentResponse.Success -> HandleConfirmOtpResult(
                    status = (response.data!! as ConfirmOtpResponseBody).toOneTimePasswordStatus(mobilePhone = mobilePhone),
                    initialTimerValue = timerTime
                )
            }
            viewModel.send(element = action)
        }
    }
}
