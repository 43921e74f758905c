package app.theme

import app.checkout.StepMapper
import app.dispatch.DispatchingObserver
import app.bravelin.BraveLinViewUiModel
import app.feed.mapping.ObroRixStep
import app.feed.mapping.PromoRepository
import app.model.offer.ActiveOfferSection
import app.model.offer.AllOfferSection
import app.model.offer.OffersUiModel
import app.pickup.KeyComparator
import app.subscriptions.Subscription
import io.reactivex.rxjava3.functions.Function
import ru.av.vkusomania.R
import app.util.view.ViewUtils2
import widget.OffersWidget

// type 0 loads both offer sources, any other type maps the loaded pair to the screen state
class StateMapper(private val owner: OffersViewModel, public val type: Int) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any = when (type) {
        0 -> {
            // The boolean is only cast, never read, so every emission starts a fresh load of both
            // sources.
            t as Boolean
            val widgetsRepository = owner.getBravoVanWidgetsUseCase.repository as PromoRepository
            val availablePromos =
                widgetsRepository.dataSource.load().flatMap(DispatchingObserver(6, widgetsRepository, null))
            val subscriptionsRepository = owner.getSubscriptionsUseCase.repository as PromoRepository
            // Active promos pass through three chained steps in modes 0, 1 and 2. The last two use
            // the shared StepMapper error steps.
            val activePromo =
                subscriptionsRepository.dataSource.load().flatMap(ObroRixStep(subscriptionsRepository, 3)).map(StepMapper.ERROR_SOURCE).onErrorResumeNext(StepMapper.ERROR_CONFIRMED)

            // Both sources are zipped, available first and active second. The else branch
            // destructures the pair in that order.
            ViewUtils2.zip(
                availablePromos,
                activePromo
            ).p()

        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            val (availableShortOffers, activeShortOffers) = t as Pair<List<*>, List<Subscription>>
            val mapper = owner.stateMapper

            // Only OffersWidget entries feed the all tab, and other widgets are dropped. The tabs
            // are then sorted with KeyComparator(25), so the order written here need not be the
            // shown order.
            Data(
                OffersUiModel(
                    tabs = listOf(
                        AllOfferSection(
                            null,
                            title = mapper.context.getString(R.string.offers_screen_all_tab),
                            items = availableShortOffers.filterIsInstance<OffersWidget>().flatMap { it.objects }.map { mapper.receiptMapper.toProductModel(it) },
                            true,
                            braveLinModel = BraveLinViewUiModel(
                                iconRes = R.drawable.ic_empty_offers_image,
                                title = mapper.context.getString(R.string.offers_screen_empty_title),
                                description = mapper.context.getString(R.string.offers_screen_empty_description),
                                iconWidthRes = R.dimen.offers_empty_icon_width,
                                iconHeightRes = R.dimen.offers_empty_icon_height,
                            )
                        ),
                        ActiveOfferSection(
                            null,
                            title = mapper.context.getString(R.string.offers_screen_active_tab),
                            items = activeShortOffers.map { mapper.receiptMapper.toProductModel(it.shortOffer) },
                            false,
                            braveLinModel = BraveLinViewUiModel(
                                iconRes = R.drawable.ic_24_alert,
                                title = mapper.context.getString(R.string.offers_screen_empty_active_title),
                                description = mapper.context.getString(R.string.offers_screen_empty_active_description),
                                textButton = mapper.context.getString(R.string.offers_screen_empty_active_button),
                            )
                        )
                    ).sortedWith(KeyComparator(25))
                )
            )
        }
    }
}
