package app.carousel2

import analytics.ImageLoader2
import rewards.model.RewardWrapper
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.card.CardState
import app.loyalty.LoyaltyType
import app.profile.ProfileRepositoryImpl
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.ObroRixDescriptionExpandableUiModel
import app.promo.details.ObroRixHeaderUiModel
import app.promo.details.ObroRixTagUiModel
import app.questionnaire.QuestionnaireRequiredMapper
import common.consumers.CapturedConsumer
import common.functions.CapturedFunction
import mvi.ViewState
import concurrent.zip.MappedSingle
import reactive.operators.SingleSideEffect
import ru.av.vkusomania.R
import app.promo.details.ToolbarUiModel
import app.rx.applySchedulers
import util.orZero

class EffectHandler(
    private val viewModel: ObroRixViewModel,
    private val variant: Int,
) : (ViewState) -> Unit {

    /**
     * Every branch ignores states other than DataState.
     */
    fun handle(state: ViewState) {
        when (variant) {
            0 -> {
                if (state is DataState) {
                    val action = state.obroRix.button?.action
                    if (action != null) {
                        val link = action.link
                        // Action type 0 opens a web view and 1 a deep link. Any other ordinal
                        // throws.
                        when (action.type.ordinal) {
                            0 -> viewModel.effects.dispatch(OpenWebViewEffect(link))
                            1 -> viewModel.effects.dispatch(OpenDeepLinkEffect(link))
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }

            1 -> {
                if (state is DataState) {
                    val items = state.obroRix.obroRixItems.map { item ->
                        val expandable = item as? ObroRixDescriptionExpandableUiModel
                        // This flips isExpanded on every expandable description item. All other
                        // items pass through unchanged.
                        expandable?.copy(isExpanded = !expandable.isExpanded) ?: item
                    }
                    val obroRix = state.obroRix.copy(obroRixItems = items)
                    val appBar = state.appBar
                    val toolbar = ToolbarUiModel(
                        title = appBar?.title,
                        navigationIcon = R.drawable.ic_24_arrow_back,
                    )
                    // The toolbar is rebuilt with a back arrow and the app bar title, which may be
                    // null.
                    viewModel.setState(DataState(appBar, toolbar, obroRix))
                }
            }

            2 -> {
                if (state is DataState) {
                    // With a favorite entry point, the event describes the selected part of a
                    // carousel that must be the first item.
                    if (viewModel.favoriteEntryPoint != null) {
                        val carousel = (state.obroRix.obroRixItems.firstOrNull()
                                as? HybridOfferDetailsUiModel)
                            ?.carouselUiModel
                        // A missing carousel counts as index 0. An out-of-range index gives an
                        // empty header through getOrNull.
                        val selectedIndex = carousel?.selectedIndex.orZero()
                        val descriptionHeader = carousel
                            ?.parts
                            ?.getOrNull(selectedIndex)
                            ?.descriptionHeader
                        ImageLoader2.trackEvent(
                            CardState(descriptionHeader.orEmpty(), selectedIndex, 27)
                        )
                    } else {
                        val obroRixState = state.obroRix
                        val items = obroRixState.obroRixItems

                        // Subscription privileges report header, friendship card, tag and button
                        // text. Other types report the text below the header instead.
                        if (obroRixState.loyaltyType == LoyaltyType.PROFILE_PRIVILEGE_SUBSCRIPTION) {
                            val label = items.filterIsInstance<ObroRixHeaderUiModel>()
                                .firstOrNull()?.header.orEmpty()
                            val section = (AnalyticsFieldStore.consume(AnalyticsEvent.CURRENT_USER_FRIENDSHIP_CARD)
                                    as? String).orEmpty()
                            val status = items.filterIsInstance<ObroRixTagUiModel>()
                                .firstOrNull()?.tag?.text.orEmpty()
                            val plan = obroRixState.button?.text.orEmpty()
                            ImageLoader2.trackEvent(
                                CardState(label, 14, section, status, plan)
                            )
                        } else {
                            val label = items.filterIsInstance<ObroRixHeaderUiModel>()
                                .firstOrNull()?.textBelowHeader.orEmpty()
                            val section = items.filterIsInstance<ObroRixHeaderUiModel>()
                                .firstOrNull()?.header.orEmpty()
                            val status = items.filterIsInstance<ObroRixTagUiModel>()
                                .firstOrNull()?.tag?.text.orEmpty()
                            ImageLoader2.trackEvent(
                                RewardWrapper(label, section, status)
                            )
                        }
                    }

                    val obroRix = state.obroRix
                    // Branches on the declaration order of LoyaltyType.
                    when (obroRix.loyaltyType.ordinal) {
                        0, 1, 4, 8, 14, 19 -> viewModel.observeAuthState()

                        // An already-subscribed offer skips the auth check and runs the button
                        // action through a variant 0 handler.
                        17 -> {
                            if (!obroRix.isSubscribed) viewModel.observeAuthState()
                            else viewModel.withState(EffectHandler(viewModel, 0))
                        }

                        // The subscription is registered with the view model so it is disposed
                        // with it.
                        9 -> viewModel.addDisposable(
                            viewModel.checkProfileQuestionnaireRequiredUseCase(true)
                                .applySchedulers()
                                .subscribe(ObroRixConsumer(viewModel, 5), ErrorLogConsumer(0))
                        )

                        else -> viewModel.withState(EffectHandler(viewModel, 0))
                    }
                }
            }

            else -> {
                if (state is DataState) {
                    val obroRix = state.obroRix
                    val useCase = viewModel.checkProfileQuestionnaireRequiredUseCase
                    // This cast throws ClassCastException if the use case holds any other
                    // repository implementation.
                    val profile = (useCase.profileRepository as ProfileRepositoryImpl).getProfile()
                    // The steps run in order: load the profile, check the questionnaire
                    // requirement, then run the purchase step on the result.
                    val questionnaireChecked = MappedSingle(profile, QuestionnaireRequiredMapper(useCase, true, true), 0)
                    val purchase = MappedSingle(
                        questionnaireChecked,
                        CapturedFunction(state, viewModel, obroRix, 9),
                        0,
                    )
                    viewModel.addDisposable(
                        SingleSideEffect(
                            purchase.applySchedulers(),
                            CapturedConsumer(viewModel, state, obroRix, 4),
                            2,
                        ).subscribe(ObroRixConsumer(viewModel, 6), ObroRixConsumer(viewModel, 7))
                    )
                }
            }
        }
    }

    /**
     * Every variant delegates to handle, which lets an instance be passed straight to withState.
     */
    override fun invoke(state: ViewState) {
        when (variant) {
            0 -> handle(state)
            1 -> handle(state)
            2 -> handle(state)
            else -> handle(state)
        }
    }
}
