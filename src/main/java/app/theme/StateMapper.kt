package app.theme

import app.bravelin.BraveLinViewUiModel
import app.model.offer.ActiveOfferSection
import app.model.offer.AllOfferSection
import app.model.offer.OffersUiModel
import app.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import ru.av.vkusomania.R
import widget.OffersWidget

// type 0 loads both offer sources, any other type maps the loaded pair to the screen state
class StateMapper(private val owner: OffersViewModel, public val type: Int) : Function<Any, Any> {
    override fun apply(t: Any): Any = when (type) {
        0 -> {
            // The signed-in state is not read, so every emission starts a fresh load of both
            // sources.
            val availablePromos = owner.getLoyaltyFeedWidgetsUseCase()
            // A failed load of the joined offers leaves the active tab empty.
            val activePromo = owner.getSubscriptionsUseCase().onErrorReturnItem(emptyList())

            // Both sources are zipped, available first and active second. The else branch
            // destructures the pair in that order.
            Single.zip(availablePromos, activePromo, ::Pair).toFlowable()

        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            val pair = t as Pair<List<*>, List<Subscription>>
            val (availableShortOffers, activeShortOffers) = pair
            val mapper = owner.stateMapper

            // Only OffersWidget entries feed the all tab, and other widgets are dropped. The tabs
            // are then sorted by their kind, so the order written here need not be the
            // shown order.
            Data(
                OffersUiModel(
                    tabs = listOf(
                        AllOfferSection(
                            null,
                            title = mapper.context.getString(R.string.offers_screen_all_tab),
                            availableShortOffers.filterIsInstance<OffersWidget>().flatMap { it.objects }.map { mapper.receiptMapper.toProductModel(it) },
                            true,
                            BraveLinViewUiModel(
                                icon = R.drawable.ic_empty_offers_image,
                                title = mapper.context.getString(R.string.offers_screen_empty_title),
                                description = mapper.context.getString(R.string.offers_screen_empty_description),
                                iconWidth = R.dimen.offers_empty_icon_width,
                                iconHeight = R.dimen.offers_empty_icon_height,
                            )
                        ),
                        ActiveOfferSection(
                            null,
                            title = mapper.context.getString(R.string.offers_screen_active_tab),
                            activeShortOffers.map { mapper.receiptMapper.toProductModel(it.shortOffer) },
                            false,
                            BraveLinViewUiModel(
                                icon = R.drawable.ic_24_alert,
                                title = mapper.context.getString(R.string.offers_screen_empty_active_title),
                                description = mapper.context.getString(R.string.offers_screen_empty_active_description),
                                button = mapper.context.getString(R.string.offers_screen_empty_active_button),
                            )
                        )
                    ).sortedBy { it.kind }
                )
            )
        }
    }
}
