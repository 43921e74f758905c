/*
 * Revokes the token while a loading screen is shown, then sends the reducer one action chosen from
 * the result.
 */
package app.payment3

import app.coroutines.PaymentContext
import app.coroutines.WorkScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class LoadContentLambda(
    val viewModel: SPayStorageViewModel,
    val router: RevokeRefreshTokenParams,
    val request: PaymentContext,
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        viewModel.sPaySdkReducer.trySend(
            ShowLoadingScreen(
                stateType = PaymentLoading()
            )
        )

        // The cast throws ClassCastException if the view model holds a different repository
        // implementation.
        val temp = (viewModel.sPayRepository as SPayRepositoryImpl).revokeToken()

        val action = when (temp) {
            is ContentResponse.Failure -> {
                when (temp.error) {
                    // With no internet, the reducer gets a FlowPayload wrapping a new
                    // PaymentStepLambda for the same view model, router and request. Any other
                    // error sends RevokeTokenFailure.
                    ErrorEntity.NoInternet -> {
                        FlowPayload(FlowEvent(PaymentStepLambda(viewModel, router, request)))
                    }

                    else -> HandleRevokeTokenResult(RevokeTokenFailure(router.effect))
                }
            }

            is ContentResponse.Success -> HandleRevokeTokenResult(RevokeTokenSuccess(router.effect))
        }
        viewModel.sPaySdkReducer.trySend(
            action
        )
    }
}
