/*
 * Requests a payment token for an order and turns the repository response into one reducer action.
 * A loading action goes out first, then the repository call is awaited, the success or failure is
 * mapped to an action object, and that object is sent to the same reducer. Failures are split by
 * error kind: API errors become a payment status, bad requests go through the fraud check mapper,
 * and a missing connection yields a retryable error screen. Timeouts, unknown errors and any other
 * kind each map to a fixed flow.
 */
package app.payment3

import app.common.invalidRequestError
import app.common.systemErrorMessage
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

internal class PaymentTokenResponseHandler(
    private val viewModel: SPayPaymentViewModel,
    private val attemptObj: GetPaymentTokenWithOrderIdUseCaseRequestParams,
    private val isStart: ci.a0_2,
) {
    suspend operator fun invoke() {
        // The loading action is sent before the network call, so loading is shown while the call
        // is pending.
        viewModel.sPaySdkReducer.send(action = ShowLoadingScreen(loadingState = PaymentLoadingState()))
        viewModel.sPayRepository.paymentTokenWithOrderId(
            attemptObj.authorization,
            attemptObj.paymentTokenWithOrderIdRequestBody
        ).let { paymentTokenResultResponse: ContentResponse<*> ->
            when (paymentTokenResultResponse) {
                is ContentResponse.Failure -> {
                    when (paymentTokenResultResponse.error) {
                        is ErrorEntity.ApiError -> {
                            // When isBnplEnabled() is true on the request body, an API error is
                            // reported as an ErrorEvent; otherwise it is reported as an
                            // ErrorState. Both carry the same error.
                            if(attemptObj.paymentTokenWithOrderIdRequestBody.isBnplEnabled())
                                HandlePaymentTokenStatus(
                                    paymentStatus = ErrorEvent(
                                        throwable = paymentTokenResultResponse.error
                                    )
                                )
                            else
                                HandlePaymentTokenStatus(
                                    paymentStatus = ErrorState(
                                        throwable = paymentTokenResultResponse.error
                                    )
                                )
                        }

                        is ErrorEntity.BadRequest -> {
                            // The bad-request error carries a fraud check result, which the view
                            // model's mapper turns into a fraud state.
                            val fraudMonCheck = (paymentTokenResultResponse.error as ErrorEntity.BadRequest).fraudMonCheckResult
                            val fraudState = viewModel.fraudMonCheckMapper.handle(fraudMonCheck)
                            // Each recognised fraud state is passed on wrapped in
                            // FraudMonCheckResult2, while InvalidFraudState falls back to the
                            // generic system error message.
                            when (fraudState) {
                                is DenyPayStatus, is DenyBlock, is OtpReview, is FraudMonStatus -> {
                                    FraudMonCheckResult2(fraudMonCheckResult = fraudState)
                                }

                                InvalidFraudState -> {
                                    FlowPayload(systemErrorMessage())
                                }
                            }
                        }

                        // no internet connection error screen with retry
                        ErrorEntity.NoInternet -> {
                            // The retry object receives the same view model, request parameters
                            // and isStart value that this handler was built with.
                            val retryable = RetryPaymentTokenRequest(viewModel, attemptObj, isStart)
                            FlowPayload(
                                childFlow = NoInternetConnectionError(
                                    retryable = retryable
                                )
                            )
                        }

                        // A timeout leads to the GoFinallyScreen flow, and no retry is offered.
                        ErrorEntity.TimeOut -> {
                            FlowPayload(GoFinallyScreen())
                        }

                        ErrorEntity.Unknown -> {
                            FlowPayload(
                                childFlow = systemErrorMessage()
                            )
                        }

                        else -> {
                            // Any other error kind maps to the invalid-request error flow.
                            FlowPayload(invalidRequestError())
                        }
                    }
                }

                is ContentResponse.Success -> {
                    // Success expects non-null data of type PaymentTokenResponseBody: a null body
                    // throws from !! and any other type throws ClassCastException.
                    HandlePaymentTokenStatus(
                        paymentStatus = SuccessState(
                            paymentTokenResponseBody = paymentTokenResultResponse.data!! as PaymentTokenResponseBody
                        )
                    )
                }
            }
        }.let { payParts ->
            viewModel.sPaySdkReducer.send(
                action = payParts
            )
        }
    }
}
