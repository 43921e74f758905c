package app.payment3

import app.core.AppUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow

open class BnplViewModel2(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
) : BaseViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    /**
     * Starts with null content, so appearance tracking records nothing until a state is posted.
     */
    val stateHolder: MutableStateFlow<OneShotEvent<StatusViewState>> =
        MutableStateFlow(OneShotEvent<StatusViewState>(null))

    val uiState = ya.d_2.P(stateHolder.asStateFlow(), ErrorMessageLambda(null)).stateIn(viewModelScope, a4.i_2.z(), null)

    fun handleEvent(event: AppUtils) {
        when (event) {

            is ScreenStateHolder -> {
                val handled: Boolean = stateHolder.asStateFlow().value.handled
                // A new state is posted only while the current event is still unhandled.
                if (!handled) {
                    stateHolder.h(OneShotEvent(event.state))
                }
            }

            SdkEvents.T -> close()
            SdkEvents.U -> {
                val type = TrackingCategory.LC
                val mvType = MetricView.STATUS_VIEW
                // Chooses the appearance event from the current state; null content tracks
                // nothing.
                when (stateHolder.asStateFlow().value.content) {
                    StatusViewState.ERROR -> {
                        track(
                            eventType = StatusViewEvent.LC_STATUS_ERROR_VIEW_APPEARED,
                            type = type,
                            mvType = mvType,
                        )
                    }

                    StatusViewState.SUCCESS -> {
                        track(
                            eventType = StatusViewEvent.LC_STATUS_SUCCESS_VIEW_APPEARED,
                            type = type,
                            mvType = mvType,
                        )
                    }

                    StatusViewState.IN_PROGRESS -> {
                        track(
                            eventType = StatusViewEvent.LC_STATUS_IN_PROGRESS_VIEW_APPEARED,
                            type = type,
                            mvType = mvType,
                        )
                    }

                    else -> {}
                }
            }

            SdkEvents.V -> {
                val type = TrackingCategory.LC
                val mvType = MetricView.STATUS_VIEW
                // Tracked whatever the current state is.
                track(
                    eventType = StatusViewEvent.LC_STATUS_VIEW_DISAPPEARED,
                    type = type,
                    mvType = mvType,
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
