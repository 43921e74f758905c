/*
 * Drives a payment status screen: statuses arrive as events, are kept in a one-shot event, and
 * later pick the metric tracked when the view appears. A new status replaces the held one only
 * while the held event is unhandled. The primary button hands a refresh option to the reducer, and
 * view-disappear always tracks the same metric. uiState maps the held content to an error message
 * text and starts eagerly with null.
 */
package app.payment3

import util.AppUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import payment.SdkEvents
import app.payment3.MetricKey as StatusViewEvent
import app.payment3.ProcessResult as StatusViewState
import app.payment3.ScreenType as MetricView
import app.payment3.LogEvent as TrackingCategory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow

open class BnplViewModel2(
    ctx: DynatraceUtil,
    store: SPayDataContract,
    private val reducer: SPaySdkReducer,
) : BaseSPayViewModel(ctx, store, reducer) {

    /**
     * Starts with an empty one-shot event, so content stays null until the first status arrives.
     */
    val stateHolder: MutableStateFlow<OneShotEvent<StatusViewState?>> =
        MutableStateFlow(OneShotEvent<StatusViewState?>(null))

    /** The status screen's error message: none, as a status's event carries no text. */
    val uiState = stateHolder.asStateFlow().map { (it.content as Any? as? ErrorMessage)?.message }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Ends the SDK: with the bank's answer once it paid, else as the way back to the payment methods. */
    fun close() = reducer.handle(BnplRefreshOption.INSTANCE)

    override fun handleEvent(event: AppUtils) {
        when (event) {

            is ScreenStateHolder -> {
                // Once the held event is marked handled, later statuses are ignored and the screen
                // keeps the status it already consumed.
                val handled: Boolean = stateHolder.asStateFlow().value.handled
                if (!handled) {
                    stateHolder.value = OneShotEvent(event.state)
                }
            }

            // Closing is the only reaction to the primary button.
            SdkEvents.PRIMARY_BUTTON_CLICKED -> close()
            SdkEvents.VIEW_APPEARED -> {
                val type = TrackingCategory.LC
                val mvType = MetricView.STATUS_VIEW
                // Reads the status held when the view appears; if none has arrived yet, content is
                // null and nothing is tracked.
                when (stateHolder.asStateFlow().value.content) {
                    StatusViewState.FAILURE -> {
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

                    StatusViewState.PROCESSING -> {
                        track(
                            eventType = StatusViewEvent.LC_STATUS_IN_PROGRESS_VIEW_APPEARED,
                            type = type,
                            mvType = mvType,
                        )
                    }

                    else -> {}
                }
            }

            SdkEvents.VIEW_DISAPPEARED -> {
                val type = TrackingCategory.LC
                val mvType = MetricView.STATUS_VIEW
                track(
                    eventType = StatusViewEvent.LC_STATUS_VIEW_DISAPPEARED,
                    type = type,
                    mvType = mvType,
                )
            }

            // The fragments' lifecycle (payment.SdkEvents) moves nothing here.
            else -> Unit
        }
    }
}
