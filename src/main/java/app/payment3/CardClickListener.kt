/*
 * Handles taps on the order screen, choosing the action by the index fixed at construction. Each
 * branch casts the owner's view model to OrderViewModel and records a touch event for the pay
 * view. Index 0 pays with the selected card, 1 cancels, 2 opens the BNPL plan, and any other index
 * asks for full card emission; every branch except cancel dispatches an action to the
 * SPaySdkReducerImpl reducer.
 */
package app.payment3

import android.view.View
import app.ui.ContextHolder2
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class CardClickListener(
    private val owner: ContextHolder2,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val b = owner
        @Suppress("UnnecessaryVariable")
        val vm = b.viewModel
        // The index never changes for a listener, so one instance always runs the same branch.
        when (index) {
            0 -> (vm as OrderViewModel).apply {
                // Paying does nothing when no card is selected or the card list has not loaded
                // yet.
                val tool = selectedCardTool.value as ListOfCardsResponseBody.PaymentToolInfo.Tool? ?: return
                val stateData = cardsResponse.value as ListOfCardsResponseBody? ?: return

                // Finds the list entry whose card number matches the selected tool, so the action
                // carries the tool from the loaded list.
                stateData.paymentToolInfo?.toolList?.first {
                    it.cardNumber == tool.cardNumber
                }?.let {
                    TrackingHelper.track(
                        this,
                        TrackingEvent.TOUCH_PAY,
                        ScreenType.PAY_VIEW,
                        logEvent = LogEvent.TOUCH
                    )
                    (reducer as SPaySdkReducerImpl).dispatch(
                        PerformPayOrderAction(
                            isAuthEnabled = featuresHandler.responseCache[FeatureTag.REFRESH_TOKEN].let { flag ->
                                flag != null && flag.isEnabled(null) as Boolean
                            } && authHandler.isAuthorized,
                            selectedTool = it,
                            isBnplEnabled = featuresHandler.responseCache[FeatureTag.BNPL]?.let {
                                // BNPL needs both the user-level and the system-level flag
                                // enabled; if the BNPL feature is not cached, the result is false.
                                it.isEnabled(DiscountView.BY_USER) as Boolean
                                        && it.isEnabled(DiscountView.BY_SYSTEM) as Boolean
                            } ?: false
                        )
                    )
                }
            }
            1 -> (vm as OrderViewModel).apply {
                TrackingHelper.track(
                    this,
                    TrackingEvent.TOUCH_CANCEL,
                    ScreenType.PAY_VIEW,
                    logEvent = LogEvent.TOUCH
                )
                cancel()
            }
            2 -> (vm as OrderViewModel).apply {
                TrackingHelper.track(
                    this,
                    TrackingEvent.TOUCH_BNPL,
                    ScreenType.PAY_VIEW,
                    logEvent = LogEvent.TOUCH
                )
                // The tap is tracked either way, but navigation happens only once a payment plan
                // has been loaded.
                if (paymentPlanFlow.value as PaymentPlanBnplResponseBody? != null) {
                    (reducer as SPaySdkReducerImpl).dispatch(NavigationAction(NavigationTarget.instance))
                }
            }
            else -> (vm as OrderViewModel).apply {
                TrackingHelper.track(
                    this,
                    TrackingEvent.TOUCH_CARD,
                    ScreenType.PAY_VIEW,
                    logEvent = LogEvent.TOUCH
                )
                (reducer as SPaySdkReducerImpl).dispatch(
                    AskForFullEmission(fullEmissionState, null, false)
                )
            }
        }
    }
}
