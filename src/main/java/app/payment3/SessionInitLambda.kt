/*
 * Starts a session: it shows a loading screen, requests the IP address, then requests a session id
 * and sends the reducer exactly one follow-up event. On success it regenerates the B3 header,
 * tells the BNPL feature whether it is enabled, and sends the session data. Each failure maps to
 * an error screen, and a missing connection offers a retry that reruns the whole sequence.
 */
package app.payment3

import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SessionIdResponseBody

internal class SessionInitLambda(val `this$0`: SessionInitHolder, val `$paymentStep`: ci.a0_2) {

    suspend operator fun invoke() {
        var eventToFire: ScreenAction?
        `this$0`.reducer.send(ShowLoadingScreen(DefaultLoadingStatus()))
        val sPaySdk = SPaySdkApp.getInstance()

        // The IP result is discarded; the call only runs before the session request.
        `this$0`.repository.getIp(sPaySdk.config?.schemas?.getIpUrl)

        eventToFire = when (
            val sessionIdResult: ContentResponse<Any?> = `this$0`.repository.getSessionId()
        ) {
            is ContentResponse.Success -> {
                val sessionIdResponseBody = sessionIdResult.data as SessionIdResponseBody

                `this$0`.viewModel.regenerateB3Header()

                // A missing isBnplEnabled counts as false, and nothing is dispatched when no BNPL
                // feature is registered.
                `this$0`.featuresHolder.features[FeatureTag.BNPL]?.dispatch(
                    IsEnabledByBank(
                        isEnabledByMerchant = sessionIdResponseBody.isBnplEnabled ?: false
                    )
                )

                HandleSessionIdData(sessionIdResponseBody)
            }

            is ContentResponse.Failure -> when (val error: ErrorEntity = sessionIdResult.error) {
                ErrorEntity.TimeOut -> ShowScreenError(TimeOutEvent())
                ErrorEntity.NoInternet -> ShowScreenError(NoInternetConnectionError(retryUnit = {
                    SessionInitLambda(`this$0`, `$paymentStep`).invoke()
                }))

                is ErrorEntity.ApiError -> ShowScreenError(ApiErrorEvent(sessionIdResult.error))
                ErrorEntity.Unknown -> ShowScreenError(systemErrorMessage())
                else -> ShowScreenError(invalidRequestError())
            }
        }


        `this$0`.reducer.send(eventToFire)
    }
}
