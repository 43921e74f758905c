package promo

import api.LoyaltyApi
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.loyalty.LoyaltyType
import app.loyalty3.PunchCard
import io.reactivex.rxjava3.core.Single
import obbevan.PromoSubscribeResultNetworkData

/** Subscribes the user to a loyalty object, e.g. a punch card (`loyalty/feed/subscribe` with its id, loyalty type and a hybrid offer's chosen parts). */
class SubscribeToPromoUseCase(private val api: LoyaltyApi) {

    fun execute(punchCard: PunchCard): Single<PromoSubscribeResultNetworkData> = execute(punchCard.id, punchCard.loyaltyType)

    fun execute(promoId: String, type: LoyaltyType, hybridIds: Set<String> = emptySet()): Single<PromoSubscribeResultNetworkData> =
        api.subscribeToFeed(PromoSubscribeRequestNetworkData(promoId, type.name, hybridIds.toList()))
}
