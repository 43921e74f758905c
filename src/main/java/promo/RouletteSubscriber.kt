package promo

import api.LoyaltyApi
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.game.RouletteDetails
import app.loyalty.LoyaltyType
import app.promo.mapping.PromoRepository
import io.reactivex.rxjava3.core.Single

/**
 * Joins the user to a roulette (`loyalty/feed/subscribe` with its id, type and the chosen hybrid parts), then loads its
 * details again, so they come back (and are kept) as they stand after joining.
 */
class RouletteSubscriber(private val api: LoyaltyApi, private val repository: PromoRepository) {

    operator fun invoke(promoId: String, type: LoyaltyType, hybridIds: Set<String>): Single<RouletteDetails> =
        api.subscribeToFeed(PromoSubscribeRequestNetworkData(promoId, type.name, hybridIds.toList()))
            .flatMap { repository.loadPromoDetails(promoId) }
}
