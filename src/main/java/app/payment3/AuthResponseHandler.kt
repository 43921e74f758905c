/*
 * Calls authWithOrderId with the request's authorization header and body, turns the response into
 * one reducer action and dispatches it. Failures become error payloads chosen by error kind, and a
 * success becomes HandleAuthData with the response body. One path instead resets state and returns
 * without the final dispatch.
 */
package app.payment3

import concurrency.PaymentContext
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import utils.invalidRequestError
import utils.systemErrorMessage

internal class AuthResponseHandler(
    private val viewModel: SPayStorageViewModel,
    private val request: AuthWithOrderIdRequestParams,
    private val trackingSink: PaymentContext,
) {
    suspend operator fun invoke() {
        val result = viewModel.sPayRepository.authWithOrderId(
            authHeader = request.authorization,
            request = request.authWithOrderIdRequestBody
        )
        val newAction = when (result) {
            is ContentResponse.Failure -> {
                when (val errorEntity = result.error) {
                    is ErrorEntity.ApiError -> {
                        // A pending retry turns an API error into a reset: the reducer gets
                        // DefaultState, stored headers are cleared and the flag is dropped. The
                        // return skips the dispatch at the end, so no error state follows.
                        if (viewModel.retryState.pending) {
                            viewModel.sPaySdkReducer.dispatch(
                                DefaultState
                            )
                            viewModel.sdkHeaderStore.clearStoredHeaders()
                            viewModel.retryState.pending = false
                            return
                        }
                        FlowPayload(ApiErrorState(result.error))
                    }
                    // The no-internet state carries a DelegatingSuspendLambda built from this
                    // handler's view model, request and tracking sink, with null as the last
                    // argument.
                    ErrorEntity.NoInternet -> FlowPayload(
                        state = NoInternetConnectionError(
                            DelegatingSuspendLambda(
                                viewModel,
                                request,
                                trackingSink,
                                null
                            )
                        )
                    )
                    ErrorEntity.NotFound -> FlowPayload(invalidRequestError())
                    ErrorEntity.ServiceUnavailable -> FlowPayload(invalidRequestError())
                    ErrorEntity.TimeOut -> FlowPayload(TimeOutState())
                    ErrorEntity.Unknown -> FlowPayload(systemErrorMessage())
                    else -> FlowPayload(invalidRequestError())
                }
            }
            is ContentResponse.Success -> {
                // The !! throws if a success carries null data, and the cast throws if the data is
                // not an AuthResponseBody.
                HandleAuthData(result.data!! as AuthResponseBody)
            }
        }

        viewModel.sPaySdkReducer.dispatch(newAction)
    }
}
