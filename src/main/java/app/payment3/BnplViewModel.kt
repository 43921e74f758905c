/*
 * Drives the BNPL payment screen by reading payment and session state from the store, deriving
 * display states from it, and turning screen events into reducer actions or analytics logs. The
 * derived states form a chain: session state feeds the card list and the plan, the plan feeds the
 * offer and the offer text, and the card list feeds the selected tool and the selected card. Every
 * derived state is built in this view model's scope. A pay click reads the current selected tool
 * and card list, so it dispatches nothing until both hold values.
 */
package app.payment3

import app.coroutines.DispatcherPool
import app.flow.ReadOnlyFlow
import app.flowops.FlowOps
import app.launch.CoroutineLauncher
import app.scope.ScopeProvider
import app.sharing.SharePolicy
import payment.SdkEvents
import util.AppUtils
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * sPayDataContract is cast to PaymentStateStore wherever its flows are read, so construction fails
 * with ClassCastException if it is any other PaymentStateSink.
 */
class BnplViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    val sPayStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: ResponseHolder,
    val authHandler: AuthHandler,
    val getAgreementLinksTitlesUseCase: LinksTitleLoader,
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    val emptyState = DefaultOptionC.INSTANCE

    /**
     * Wraps a new MutableStateFlow seeded with payData as it was read at construction, so it holds
     * that snapshot.
     */
    val payDataState = ReadOnlyFlow(MutableStateFlow((sPayDataContract as PaymentStateStore).payData))

    val contractState = (sPayDataContract as PaymentStateStore).contractState

    /**
     * Derived from session state, the card list feeds the selected tool and selected card states,
     * and pay clicks read its current value.
     */
    val cardListState = FlowOps.stateOf(
        FlowOps.mapFlow((sPayDataContract as PaymentStateStore).sessionState, CardListSelector(null)),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    val bnplPlanState = FlowOps.stateOf(
        FlowOps.mapFlow(
            (sPayDataContract as PaymentStateStore).sessionState,
            BnplPlanSelector(sPayDataContract, null),
        ),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    val bnplOfferState = FlowOps.stateOf(
        FlowOps.mapFlow(bnplPlanState, BnplOfferSelector(null)),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    val userInfoState = FlowOps.stateOf(
        SessionFlowMapper((sPayDataContract as PaymentStateStore).sessionState, 5),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    /**
     * A pay click proceeds only when this value is non-null.
     */
    val selectedToolState = FlowOps.stateOf(
        FlowOps.mapFlow(cardListState, SelectedToolSelector(this, null)),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    val selectedCardState = FlowOps.stateOf(
        FlowOps.combineFlows(
            FlowOps.asSource(cardListState),
            FlowOps.asSource(selectedToolState),
            SelectedCardCombiner(this, null),
        ),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    /**
     * Readiness combines a flag from the offer with a flag from session state, and each flag is
     * wrapped in its own scoped state before combining.
     */
    val readyState = FlowOps.stateOf(
        FlowOps.combineFlows(
            FlowOps.stateOf(
                FlowOps.mapFlow(bnplOfferState, OfferFlagSelector(null)),
                ScopeProvider.scopeOf(this),
                SharePolicy.primary(),
                null,
            ),
            FlowOps.stateOf(
                FlowOps.mapFlow((sPayDataContract as PaymentStateStore).sessionState, SessionFlagSelector(null)),
                ScopeProvider.scopeOf(this),
                SharePolicy.primary(),
                null,
            ),
            ReadyStateCombiner(1, null),
        ),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    /**
     * The second source is a standalone MutableStateFlow holding the plan's offerText parsed once
     * at construction, or null if the plan or its text was null then. Unlike the first source, it
     * does not follow later plan emissions.
     */
    val offerTextState = FlowOps.stateOf(
        FlowOps.combineFlows(
            FlowOps.stateOf(
                FlowOps.mapFlow(bnplPlanState, OfferTextSelector(this, null)),
                ScopeProvider.scopeOf(this),
                SharePolicy.secondary,
                null,
            ),
            MutableStateFlow((bnplPlanState.value as PaymentPlanBnplResponseBody?)?.offerText?.let { BbCodeParser.parse(it) }),
            OfferTextCombiner(1, null),
        ),
        ScopeProvider.scopeOf(this),
        SharePolicy.primary(),
        null,
    )

    override fun handleEvent(event: AppUtils) {
        // Every analytics log below records a touch on the BNPL parts screen.
        val touch = EventType.TOUCH
        val screen = ScreenType.BNPL_PARTS_VIEW
        // Any event type not matched here falls to the else branch and throws
        // NoWhenBranchMatchedException.
        when (event) {
            is BnplEvent.Cancel -> sPaySdkReducer.handle(BnplRefreshOption.INSTANCE)

            // The screen's lifecycle, which the fragment reports, is the base's.
            is SdkEvents -> super.handleEvent(event)

            is LoadEvent -> {
                CoroutineLauncher.launch(
                    ScopeProvider.scopeOf(this),
                    DispatcherPool.background,
                    0,
                    LoadJob(this, null),
                    2,
                )
            }

            is PayClick -> {
                // The pay touch is logged before any check. first throws NoSuchElementException if
                // no listed tool has the selected card number.
                log(AnalyticsEvent.TOUCH_PAY, screen, touch)
                (selectedToolState.value as ListOfCardsResponseBody.PaymentToolInfo.Tool?)?.let { payTool ->
                    (cardListState.value as ListOfCardsResponseBody?)
                        ?.paymentToolInfo
                        ?.toolList
                        ?.first { payTool.cardNumber == it.cardNumber }
                        ?.let { tool ->
                            val featureMap = featuresHandler.featureMap
                            val biometryIsEnabled = featureMap[FeatureTag.BNPL]
                                ?.let { it.read(UpdateSource.BY_USER) as Boolean } ?: false
                            // Saving the card needs both BNPL reads to be true: by-user true with
                            // by-system false gives false, and a missing feature also gives false.
                            val saveCard = biometryIsEnabled && (featureMap[FeatureTag.BNPL]
                                ?.let { it.read(UpdateSource.BY_SYSTEM) as Boolean } ?: false)
                            // The auth handler's flag only counts while the refresh-token feature is on
                            val isValid = if (featureMap[FeatureTag.REFRESH_TOKEN]
                                    ?.let { it.read(null) as Boolean } == true
                            ) {
                                authHandler.removeDeviceToken
                            } else {
                                false
                            }

                            (sPaySdkReducer as SPaySdkReducerImpl).dispatch(
                                PerformPayOrderAction(isValid, tool, saveCard),
                            )
                        }
                }
            }

            is ApproveBnplCheck -> {
                (dataContract as PaymentStateStore).isLoading.value = event.isChecked
                log(AnalyticsEvent.TOUCH_APPROVE_BNPL, screen, touch)
            }

            is CardClick -> {
                log(AnalyticsEvent.TOUCH_CARD, screen, touch)
                (sPaySdkReducer as SPaySdkReducerImpl).dispatch(AskForFullEmission(emptyState, null, false))
            }

            is AgreementLinkClick -> {
                // Only indexes 0 and 1 are logged. Any other index logs nothing but still opens
                // the agreement screen with the event's URI.
                when (event.index) {
                    0 -> log(AnalyticsEvent.TOUCH_CONTRACT_VIEW, screen, touch)
                    1 -> log(AnalyticsEvent.TOUCH_AGREEMENT_VIEW, screen, touch)
                }
                (sPaySdkReducer as SPaySdkReducerImpl).dispatch(
                    ShowOrderBnplAgreementScreen(
                        uri = event.uri,
                    ),
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
