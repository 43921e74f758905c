/*
 * Drives the screen shown when no card fits. On construction it reads the current helpers state
 * from storage, sets the helper kind from whether debit-card helpers are enabled, and takes the
 * first banner and its first button's deeplink. onHelperEvent turns taps into a one-shot deeplink
 * event, metrics and a refresh dispatch, and logs appear and disappear events.
 */
package app.payment3

import android.net.Uri
import analytics.sap.AppUtils
import app.payment3.BnplRequestKind
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.OutcomeState
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal class NoMatchingCardsViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: SessionCleaner,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    helperManager: HelperManager,
) : BaseSPayViewModel(metricUtil, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    /**
     * Set once in init and read only when an issue-card tap is handled.
     */
    private var deeplinkUri: Uri? = null
    private val reducer: SPaySdkReducer = sPaySdkReducer
    val helperKind: fi.x0_2<CardKind?>
    val bannerData: fi.x0_2<ListOfCardsResponseBody.PromoInfo.BannerData?>
    private val _openDeeplinkEvent: fi.o1_2<OneShotEvent<Uri?>?>
    val openDeeplinkEvent: fi.x0_2<OneShotEvent<Uri?>?>
    init {
        // Construction throws ClassCastException unless storage is a PaymentStateHolder whose
        // current state is HelpersState.
        val state = (sPayStorage as PaymentStateHolder).stateFlow.value.state
        val validState = state as OutcomeState.HelpersState
        val cardKindSource: fi.o1_2<CardKind?> = com.bumptech.glide.d_2.a(null)
        helperKind = fi.x0_2(cardKindSource)
        val bannerSource: fi.o1_2<ListOfCardsResponseBody.PromoInfo.BannerData?> = com.bumptech.glide.d_2.a(null)
        bannerData = fi.x0_2(bannerSource)
        _openDeeplinkEvent = com.bumptech.glide.d_2.a(null)
        openDeeplinkEvent = fi.x0_2(_openDeeplinkEvent)
        // DEBIT_CARD only when the helper manager's list contains SPayHelpers.DEBIT_CARD; any
        // other list, including an empty one, gives ERROR.
        cardKindSource.h(
            if (helperManager.helpers.toList().contains(SPayHelpers.DEBIT_CARD)) {
                CardKind.DEBIT_CARD
            } else {
                CardKind.ERROR
            }
        )
        // Only the first banner counts; a null or empty list leaves the deeplink null and the
        // banner source untouched.
        val banner = validState.helpersData.bannerList()?.firstOrNull()
        if (banner != null) {
            val btns = banner.buttons
            // A banner without a deeplink leaves the uri unset.
            deeplinkUri = btns?.firstOrNull()?.deeplink?.let {
                Uri.parse(it)
            }
            bannerSource.h(banner)
        }
    }

    public fun onHelperEvent(noMatchingCardsHelperEvent: BnplRequestKind) {
        val isGoToOrders = noMatchingCardsHelperEvent == FlagSet.CANCEL
        val isTouchIssueCard = !isGoToOrders && noMatchingCardsHelperEvent == FlagSet.ISSUE_CARD

        // The event is sent even when no deeplink was found, carrying a null uri.
        if (isTouchIssueCard) {
            val safeDeeplink = OneShotEvent(deeplinkUri)
            _openDeeplinkEvent.h(safeDeeplink)
        }
        // Cancel and issue-card taps both log a touch metric and dispatch BnplRefreshOption; e.g.
        // ISSUE_CARD emits the deeplink event, logs TOUCH_ISSUE_CARD, then dispatches, while
        // CANCEL skips the deeplink event.
        if (isTouchIssueCard || isGoToOrders) {
            AppUtils.sendMetricEvent(
                metricUtil,
                if (isGoToOrders) MetricEvent.TOUCH_CANCEL else MetricEvent.TOUCH_ISSUE_CARD,
                ScreenType.NO_ACTIVE_CARDS_VIEW,
                LogEvent.TOUCH
             )
            (reducer as SPaySdkReducerImpl).dispatch(BnplRefreshOption)
        } else if (noMatchingCardsHelperEvent == FlagSet.VIEW_APPEARED) {
            AppUtils.sendMetricEvent(
                metricUtil,
                MetricEvent.LC_NO_ACTIVE_CARDS_VIEW_APPEARED,
                ScreenType.NO_ACTIVE_CARDS_VIEW,
                LogEvent.LCStart
            )
        } else if (noMatchingCardsHelperEvent == HelperEvents.VIEW_DISAPPEARED) {
            AppUtils.sendMetricEvent(
                metricUtil,
                MetricEvent.LC_NO_ACTIVE_CARDS_VIEW_DISAPPEARED,
                ScreenType.NO_ACTIVE_CARDS_VIEW,
                LogEvent.LCEnd
            )
        }
    }
}
