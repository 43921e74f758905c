/*
 * Drives the web view order screen. It takes the share link from the stored income outcome and
 * combines it with the payment plan into one screen state. It also turns UI events into tracking
 * calls, reducer actions and one-shot share events. Construction throws unless the stored outcome
 * is OrderScreenData.
 */
package app.payment3

import app.db.DefaultValues
import app.flow.ErrorMessage
import app.flow.MutableState
import app.util3.AppUtils
import com.bumptech.glide.d_2
import flows.Preconditions
import spay.sdk.R
import spay.sdk.domain.model.PayPartsStatus
import v4.ViewModelScopes

internal class OrderScreenViewModel(
    sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    dynatraceUtil: DynatraceUtil,
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer), CardStateMarker {
    val reducer: SPaySdkReducer = sPaySdkReducer
    val shareLink: ErrorMessage
    val shareEvents: MutableState
    val shareEventFlow: ErrorMessage
    val screenState: ErrorMessage

    init {
        // Casts the data contract to PartsOrderViewModel, so construction fails with
        // ClassCastException for any other implementation.
        val paymentPlan = ErrorMessage((sPayDataContract as PartsOrderViewModel).paymentPlanFlow)
        val shareLinkState: MutableState = d_2.a(null)
        shareLink = ErrorMessage(shareLinkState)
        shareEvents = d_2.a(null)
        shareEventFlow = ErrorMessage(shareEvents)
        // Combines the plan and share link through FallbackLookupLambda into a state held in this
        // view model's scope, starting at null.
        screenState = Preconditions.stateIn(
            Preconditions.combine(paymentPlan, shareLink, FallbackLookupLambda(1, null)),
            ViewModelScopes.of(this),
            DefaultValues.unboundedRange(),
            null,
        )
        val storage = sPayStorage as SPayStorageImpl
        // Any other outcome state aborts construction, and the message includes the whole income
        // value.
        if (storage.income.state !is OrderScreenData) {
            throw IllegalStateException("Wrong Outcome state: " + storage.income)
        }
        val state = storage.income.state
        shareLinkState.value = (state as OrderScreenData).url
    }

    override fun onEvent(event: AppUtils) {
        val touchType = LogEvent.TOUCH
        val screenType = ScreenType.WEB_VIEW
        when (event) {
            BnplRequestKind.BackClicked -> {
                trackEvent(TrackingEvent.TOUCH_BACK, screenType, touchType)
                val action: OrderAction =
                    if ((sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) {
                        CloseOrderAction
                    } else {
                        NavigateBackAction(BackDestination)
                    }
                (reducer as SPaySdkReducerImpl).dispatch(action)
            }
            BnplRequestKind.ShareClicked -> {
                trackEvent(TrackingEvent.TOUCH_SHARE, screenType, touchType)
                // A null link, such as a null stored URL, sends no share event, so only the touch
                // is tracked.
                val link = shareLink.value as String?
                if (link != null) {
                    val message = StringResource(R.string.spay_bnpl_share_link_message, arrayOf<Any>(link).toList())
                    shareEvents.value = OneShotEvent(message)
                }
            }
            else -> {
                val lifecycleType = LogEvent.LC
                // Events other than the four handled ones throw NoWhenBranchMatchedException
                // instead of being ignored.
                when (event) {
                    BnplRequestKind.WebViewAppeared ->
                        trackEvent(TrackingEvent.LC_WEB_VIEW_APPEARED, screenType, lifecycleType)
                    BnplRequestKind.WebViewDisappeared ->
                        trackEvent(TrackingEvent.LC_WEB_VIEW_DISAPPEARED, screenType, lifecycleType)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
