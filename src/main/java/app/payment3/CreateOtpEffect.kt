/*
 * Runs OTP creation as an effect. It shows a loading screen through the reducer, calls createOtp
 * with the action's token and body, maps the response to one state and reduces that state. A
 * no-internet failure carries a retry that repeats the whole process.
 */
package app.payment3

import analytics.ImageLoader2
import app.util3.AppUtils
import ci.a0_2
import com.bumptech.glide.d_2
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class CreateOtpEffect(
    private val sPayRepository: CardListSource,
    private val sPaySdkReducer: SPaySdkReducer,
) : AppUtils() {

    /**
     * Any action other than CreateOtpRequest makes the cast throw ClassCastException before the
     * loading screen is shown.
     */
    override suspend fun process(action: Any, store: a0_2) {
        action as CreateOtpRequest
        ImageLoader2.withContext(store + d_2.b()) {
            sPaySdkReducer.reduce(ShowLoadingScreen(JustASecond()))
            val result = sPayRepository.createOtp(
                token = action.token,
                body = action.body,
            )
            // A success with null data throws NullPointerException at the !! instead of reducing a
            // state. Errors other than the four named ones become invalidRequestError.
            val resultState = when (result) {
                is ContentResponse.Failure -> when (result.error) {
                    is ErrorEntity.ApiError -> ApiErrorAction(result.error)
                    // tryAgain calls process with the same action and store, so the loading screen
                    // reappears and a new request is sent.
                    ErrorEntity.NoInternet -> FlowPayload(
                        NoInternetConnectionError(
                            tryAgain = {
                                process(
                                    action = action,
                                    store = store,
                                )
                            }
                        )
                    )
                    ErrorEntity.TimeOut -> FlowPayload(TimeOutError())
                    ErrorEntity.Unknown -> FlowPayload(analytics.sap.AppUtils.systemErrorMessage())
                    else -> FlowPayload(analytics.sap.AppUtils.invalidRequestError())
                }
                is ContentResponse.Success -> OtpRequestSuccess(
                    result.data!!.toOneTimePasswordStatus(),
                    action.timestamp
                )
            }
            sPaySdkReducer.reduce(resultState)
        }
    }
}
