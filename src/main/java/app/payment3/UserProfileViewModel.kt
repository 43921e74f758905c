/*
 * Turns profile screen events into metric events, tracking and reducer actions. The screen's
 * return mode is read once from storage at construction. The back click uses that mode to choose
 * between the helpers screen and the order screen. Log-out sends its metric and then dispatches a
 * LogOutAction that wraps the revoke refresh token use case.
 */
package app.payment3

import androidx.lifecycle.viewModelScope
import events.UserProfileFragmentEvent
import flowops.distinctValues
import flowops.mapValues
import flowops.toStateFlow
import flowstate.ReadOnlyFlow
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import sharing.SharingPolicies
import utils.sendMetricEvent

internal class UserProfileViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    authHandler: AuthHandler,
    private val revokeRefreshTokenUseCase: RevokeRefreshTokenUseCase,
    private val setCookieHandler: SetCookieHandler,
) : BaseViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    private val screenStateFlow =
        ReadOnlyFlow(sPayDataContract.userInfoFlow).distinctValues()
            .mapValues(UserProfileMapper())
            .toStateFlow(viewModelScope, SharingPolicies.defaultPolicy(), null)
    /**
     * Delegates.notNull throws if this is read before it is assigned. init always assigns it or
     * throws, so every later read has a value.
     */
    private var screenMode: ProfileMode by Delegates.notNull()

    init {
        val outcome = sPayStorage.getIncome()

        // Construction fails with IllegalStateException unless the stored income state is
        // UserProfile, whose mode becomes the return target.
        when (outcome.state) {
            is UserProfile -> {
                screenMode = (outcome.state).mode
            }
            else -> throw IllegalStateException("Wrong Outcome state: $outcome")
        }

    }

    fun onProfileFragmentEvent(userProfileFragmentEvent: UserProfileFragmentEvent) {
        when (userProfileFragmentEvent) {
            ScreenEvents.APPEARED -> {
                sendMetricEvent(
                    dynatraceUtil,
                    ViewEvent.LC_PROFILE_VIEW_APPEARED,
                    MetricView.PROFILE_VIEW,
                    TrackingCategory.LC
                )
            }

            ScreenEvents.DISAPPEARED -> {
                sendMetricEvent(
                    dynatraceUtil,
                    ViewEvent.LC_PROFILE_VIEW_DISAPPEARED,
                    MetricView.PROFILE_VIEW,
                    TrackingCategory.LC
                )
            }

            ScreenEvents.BACK_CLICKED -> {
                sendTrackingEvent(
                    trackingEvent = ViewEvent.TOUCH_BACK,
                    trackingView = MetricView.PROFILE_VIEW,
                    category = TrackingCategory.TOUCH
                )
                // Copying the property into a local lets the when smart-cast it. A mode of any
                // other type dispatches nothing.
                when (val screenType = screenMode) {
                    is ReturnHelpersScreenType -> {
                        sPaySdkReducer.dispatch(ShowHelperScreen(screenType.helpersScreenMode))
                    }
                    is ReturnOrderScreenType -> {
                        sPaySdkReducer.dispatch(NavigationAction(screenType.orderScreenMode))
                    }
                }
            }
            ScreenEvents.LOG_OUT_CLICKED -> {
                sendMetricEvent(
                    dynatraceUtil,
                    ViewEvent.TOUCH_LOG_OUT,
                    MetricView.PROFILE_VIEW,
                    TrackingCategory.TOUCH
                )
                // The dispatch is launched in viewModelScope, so it is cancelled if the view model
                // is cleared before it runs.
                viewModelScope.launch {
                    sPaySdkReducer.dispatch(LogOutAction(revokeRefreshTokenUseCase))
                }

            }
        }

    }
}
