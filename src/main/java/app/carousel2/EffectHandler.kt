/*
 * Turns a promo details screen state into side effects, and each handler instance is fixed to one
 * effect by its variant. One variant opens the button's link. Another rebuilds the state with
 * description blocks expanded or collapsed. A third sends an analytics event, then starts auth
 * observation, a questionnaire check or listener removal, depending on the loyalty type. The last
 * chains a questionnaire check into a promo subscription. The results go back to the view model
 * through register, setState and addAction, or to consumers built around that view model.
 */
package app.carousel2

import analytics.ImageLoader2
import rewards.model.RewardWrapper
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.card.CardState
import app.loyalty.LoyaltyType
import app.content.LinkType
import app.loyalty2.PromoSubscribeResult
import app.navigation5.NavigationBarUiModel
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.PromoDetailsDescriptionExpandableUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsTagUiModel
import io.reactivex.rxjava3.core.Single
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException
import ru.av.vkusomania.R
import app.promo.details.ToolbarUiModel
import app.rx.applySchedulers

/**
 * As a (ScreenDescriptor) -> Unit, an instance can be passed wherever a state listener function is
 * expected, and the variant chosen at construction decides which branch of handle runs.
 */
class EffectHandler(
    private val viewModel: PromoDetailsViewModel,
    private val variant: Int,
) : (ScreenDescriptor) -> Unit {

    /**
     * Every branch acts only when the state is a DataState, so any other state is ignored whatever
     * the variant.
     */
    fun handle(state: ScreenDescriptor) {
        when (variant) {
            0 -> {
                if (state is DataState) {
                    // A missing button or link means nothing is registered.
                    val action = state.uiModel.button?.link
                    if (action != null) {
                        val link = action.value
                        // A web link opens in the browser and a deep link its screen.
                        when (action.linkType) {
                            LinkType.HYPER_LINK -> viewModel.register(WebLinkClicked(link))
                            LinkType.DEEP_LINK -> viewModel.register(DeepLinkClicked(link))
                        }
                    }
                }
            }

            1 -> {
                if (state is DataState) {
                    // Every expandable description item is flipped, not just one: an item with
                    // isExpanded false becomes true and the reverse, and all other item types pass
                    // through unchanged.
                    val items = state.uiModel.promoDetailsItems.map { item ->
                        val expandable = item as? PromoDetailsDescriptionExpandableUiModel
                        expandable?.copy(isExpanded = !expandable.isExpanded) ?: item
                    }
                    val promoDetails = state.uiModel.copy(promoDetailsItems = items)
                    val appBar = state.toolbarUiModel
                    // The toolbar is rebuilt with a back-arrow icon, and its title comes from the
                    // state's toolbar model, so a null toolbarUiModel gives a null title.
                    val toolbar = NavigationBarUiModel(
                        title = appBar?.title,
                        iconStart = R.drawable.ic_24_arrow_back,
                    )
                    viewModel.setState(DataState(appBar, toolbar, promoDetails))
                }
            }

            2 -> {
                if (state is DataState) {
                    // A non-null favoriteEntryPoint selects carousel tracking, which reads only
                    // the first item and only when that item is a hybrid offer.
                    if (viewModel.favoriteEntryPoint != null) {
                        val carousel = (state.uiModel.promoDetailsItems.firstOrNull()
                                as? HybridOfferDetailsUiModel)
                            ?.carouselUiModel
                        // With no carousel the index falls back to 0, and an index outside the
                        // part list makes getOrNull return null, which orEmpty turns into an empty
                        // header.
                        val selectedIndex = carousel?.selectedPosition ?: 0
                        val descriptionHeader = carousel
                            ?.hybridOfferPartUiModels
                            ?.getOrNull(selectedIndex)
                            ?.descriptionHeader
                        ImageLoader2.trackEvent(
                            CardState(descriptionHeader.orEmpty(), selectedIndex, 27)
                        )
                    } else {
                        val promoDetailsState = state.uiModel
                        val items = promoDetailsState.promoDetailsItems

                        if (promoDetailsState.loyaltyType == LoyaltyType.PROFILE_PRIVILEGE_SUBSCRIPTION) {
                            val label = items.filterIsInstance<PromoDetailsHeaderUiModel>()
                                .firstOrNull()?.header.orEmpty()
                            // A field value that is not a String becomes an empty section instead
                            // of failing the cast.
                            val section = (AnalyticsFieldStore.consume(AnalyticsEvent.CURRENT_USER_FRIENDSHIP_CARD)
                                    as? String).orEmpty()
                            val status = items.filterIsInstance<PromoDetailsTagUiModel>()
                                .firstOrNull()?.tag?.text.orEmpty()
                            val plan = promoDetailsState.button?.text.orEmpty()
                            ImageLoader2.trackEvent(
                                CardState(label, 14, section, status, plan)
                            )
                        } else {
                            // In this branch the label comes from the text below the header and
                            // the section from the header itself, and the event is a RewardWrapper
                            // instead of a CardState.
                            val label = items.filterIsInstance<PromoDetailsHeaderUiModel>()
                                .firstOrNull()?.textBelowHeader.orEmpty()
                            val section = items.filterIsInstance<PromoDetailsHeaderUiModel>()
                                .firstOrNull()?.header.orEmpty()
                            val status = items.filterIsInstance<PromoDetailsTagUiModel>()
                                .firstOrNull()?.tag?.text.orEmpty()
                            ImageLoader2.trackEvent(
                                RewardWrapper(label, section, status)
                            )
                        }
                    }

                    // Tracking always runs first, and then the loyalty type picks the follow-up
                    // action.
                    val promoDetails = state.uiModel
                    // Branches on the declaration order of LoyaltyType.
                    when (promoDetails.loyaltyType.ordinal) {
                        0, 1, 4, 8, 14, 19 -> PromoDetailsViewModel.observeAuthState(viewModel)

                        17 -> {
                            // A type that is not subscribed yet starts auth observation, and a
                            // subscribed one removes the link handler.
                            if (!promoDetails.isSubscribed) PromoDetailsViewModel.observeAuthState(viewModel)
                            else viewModel.removeListener(EffectHandler(viewModel, 0))
                        }

                        // The check result goes to CatalogPromoConsumer variant 5 and errors to
                        // ErrorReportConsumer. The subscription is handed to addAction.
                        9 -> viewModel.addAction(
                            viewModel.checkProfileQuestionnaireRequiredUseCase.execute(true)
                                .applySchedulers()
                                .subscribe(CatalogPromoConsumer(viewModel, 5), ErrorReportConsumer(0))
                        )

                        else -> viewModel.removeListener(EffectHandler(viewModel, 0))
                    }
                }
            }

            else -> {
                if (state is DataState) {
                    val promoDetails = state.uiModel
                    val useCase = viewModel.checkProfileQuestionnaireRequiredUseCase
                    // The steps run in order: check the questionnaire requirement on the
                    // profile, then subscribe to the promo when the profile is complete.
                    val questionnaireChecked = useCase.execute(true)
                    // If a questionnaire is required, the chain fails with
                    // ProfileUnfilledException carrying the loyalty type, so the subscribe use
                    // case never runs. Otherwise the subscribe response's message is wrapped in a
                    // PromoSubscribeResult.
                    val purchase = questionnaireChecked.flatMap { required ->
                        if (required) Single.error(ProfileUnfilledException(promoDetails.loyaltyType))
                        else viewModel.subscribeToPromoUseCase.execute(promoDetails.id, promoDetails.loyaltyType, promoDetails.selectedPartsIds)
                            .map { PromoSubscribeResult(it.message) }
                    }
                    // Success goes to CatalogPromoConsumer variant 6 and failure, including the
                    // unfilled-profile error, to variant 7.
                    viewModel.addAction(
                        purchase.applySchedulers()
                            .subscribe(CatalogPromoConsumer(viewModel, 6), CatalogPromoConsumer(viewModel, 7))
                    )
                }
            }
        }
    }

    /**
     * Every variant calls the same handle, which does all the switching on the variant.
     */
    override fun invoke(state: ScreenDescriptor) {
        when (variant) {
            0 -> handle(state)
            1 -> handle(state)
            2 -> handle(state)
            else -> handle(state)
        }
    }
}
