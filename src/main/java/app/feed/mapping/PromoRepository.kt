/*
 * Holds the network sources, caches and mappers that PromoDetailsStep reads through these public
 * fields, and builds two Rx pipelines from them. fetchPromoDetails combines the promo details call
 * with the cached delivery types and feeds the result through the steps. Product lookup and the
 * carousel are built only for promos with a product line, and cached part subscriptions are
 * applied only to hybrid offers. submitPromoParts posts the promo id, the loyalty type's name and
 * the selected parts. Its result passes through the fallback and step 5, and only then reaches the
 * success callback. Steps 3 and 4 are not used by either pipeline.
 */
package app.feed.mapping

import app.anniversary.tag.PromoSubscribeObject
import f10.LoyaltyType
import app.common.SuccessCallback
import app.delivery8.DeliveryTypesRepository
import app.data.mapping.LoyaltyFeedSource
import app.data.mapping.ResponseMapper
import io.offers.mapping.LoyaltyTypeToLoyaltyObjectTypeNetworkDataMapper
import io.offers.mapping.PromoSubscribeResultMapper
import app.coupon.PromoBannerMapper
import app.coupon.ShortOfferGroupMapper
import ko.PromoDataSource
import app.content2.ContentDetailsMapper
import app.content2.ProductsCarouselMapper
import app.mapper3.HomeWidgetMappers
import productmapping.ProductShortMapper
import concurrent.zip.d_2
import concurrent.zip.g_2
import qt.HybridOfferDetailsMemorySource
import app.product8.ProductsRepository
import app.settings9.AdultSettingsRepository
import app.delivery8.DefaultDeliveryTypesRepository
import xh.b_2
import app.api.PromoDetailsSource

/**
 * fetchPromoDetails runs steps 0 to 2 in order and needs deliveryTypeRepository to be a
 * DefaultDeliveryTypesRepository. In submitPromoParts the fallback runs before step 5, so a
 * recovered response is also turned into a PromoSubscribeResult, and SuccessCallback 4 receives
 * the mapped value. parts.toList() follows the set's iteration order, so the request never carries
 * duplicate ids.
 */
class PromoRepository(
    val loyaltyFeedNetworkSource: LoyaltyFeedSource,
    val loyaltyFeedWidgetMapper: HomeWidgetMappers,
    val productsCarouselMapper: ProductsCarouselMapper,
    val promoDetailsNetworkSource: PromoDetailsSource,
    val promoDetailsMapper: ContentDetailsMapper,
    val subscriptionsMapper: ShortOfferGroupMapper,
    val subscriptionsV2Mapper: PromoBannerMapper,
    val productsSource: ProductsRepository,
    val isUserAdultSource: AdultSettingsRepository,
    val productMapper: ProductShortMapper,
    val deliveryTypeRepository: DeliveryTypesRepository,
    val hybridOfferDetailsMemorySource: HybridOfferDetailsMemorySource,
    val loyaltyTypeToLoyaltyObjectTypeNetworkDataMapper: LoyaltyTypeToLoyaltyObjectTypeNetworkDataMapper,
    val promoSubscribeResultMapper: PromoSubscribeResultMapper
) : PromoDataSource {

    val details: b_2<Unit> = b_2.X(Unit)

    // g_2 operator: 0 = flatMap, 1 = map
    fun fetchPromoDetails(promoId: String) = g_2(
        g_2(
            g_2(
                com.bumptech.glide.d_2.O(
                    promoDetailsNetworkSource.api.details(promoId),
                    (deliveryTypeRepository as DefaultDeliveryTypesRepository).cachedDeliveryTypes
                ),
                PromoDetailsStep(this, 0),
                0
            ),
            PromoDetailsStep(this, 1),
            1
        ),
        PromoDetailsStep(this, 2),
        0
    )

    // g_2 operator: 2 = onErrorResumeNext, 1 = map; d_2 with 3 = doOnSuccess
    fun submitPromoParts(
        promoId: String,
        loyaltyType: LoyaltyType,
        parts: Set<*>
    ) = d_2(
        g_2(
            g_2(
                promoDetailsNetworkSource.api.post(
                    PromoSubscribeObject(
                        promo = promoId,
                        type = loyaltyType.name,
                        parts = parts.toList()
                    )
                ),
                ResponseMapper.subscriptionFallback,
                2
            ),
            PromoDetailsStep(this, 5),
            1
        ),
        SuccessCallback(this, 4),
        3
    )
}
