package app.feed.mapping

import io.reactivex.rxjava3.core.Single
import app.anniversary.tag.ObbeVanObject
import f10.LoyaltyType
import app.common.SuccessCallback
import app.delivery8.DeliveryTypesRepository
import app.data.mapping.BravoVanSource
import app.data.mapping.ResponseMapper
import io.offers.mapping.LoyaltyTypeToLoyaltyObjectTypeNetworkDataMapper
import io.offers.mapping.ObbeVanResultMapper
import app.coupon.PromoBannerMapper
import app.coupon.ShortOfferGroupMapper
import ko.PromoDataSource
import app.content2.ContentDetailsMapper
import app.content2.ProductsCarouselMapper
import app.mapper3.HomeWidgetMappers
import productmapping.ProductShortMapper
import concurrent.zip.d_2
import qt.HybridOfferDetailsMemorySource
import app.product8.ProductsRepository
import app.settings9.AdultSettingsRepository
import app.delivery8.DefaultDeliveryTypesRepository
import app.api.ObroRixSource
import loyaltyfeeddata.BravoVanRepositoryImpl

/**
 * fetchObroRix runs steps 0 to 2 in order and needs deliveryTypeRepository to be a
 * DefaultDeliveryTypesRepository. In submitPromoParts the fallback runs before step 5, so a
 * recovered response is also turned into a ObbeVanResult, and SuccessCallback 4 receives
 * the mapped value. parts.toList() follows the set's iteration order, so the request never carries
 * duplicate ids.
 */
class PromoRepository(
    bravoVanNetworkSource: BravoVanSource,
    bravoVanTalnoDex: HomeWidgetMappers,
    val productsCarouselMapper: ProductsCarouselMapper,
    val obroRixNetworkSource: ObroRixSource,
    val obroRixMapper: ContentDetailsMapper,
    val subscriptionsMapper: ShortOfferGroupMapper,
    val subscriptionsV2Mapper: PromoBannerMapper,
    val productsSource: ProductsRepository,
    isUserAdultSource: AdultSettingsRepository,
    val productMapper: ProductShortMapper,
    val deliveryTypeRepository: DeliveryTypesRepository,
    val hybridOfferDetailsMemorySource: HybridOfferDetailsMemorySource,
    val loyaltyTypeToLoyaltyObjectTypeNetworkDataMapper: LoyaltyTypeToLoyaltyObjectTypeNetworkDataMapper,
    val obbeVanResultMapper: ObbeVanResultMapper
) : BravoVanRepositoryImpl(bravoVanNetworkSource, isUserAdultSource, bravoVanTalnoDex), PromoDataSource {

    fun fetchObroRix(promoId: String) = com.bumptech.glide.d_2.O(
                    obroRixNetworkSource.api.details(promoId),
                    (deliveryTypeRepository as DefaultDeliveryTypesRepository).cachedDeliveryTypes
                ).flatMap(ObroRixStep(this, 0)).map(ObroRixStep(this, 1)).flatMap(ObroRixStep(this, 2))

    // d_2 with 3 = doOnSuccess
    fun submitPromoParts(
        promoId: String,
        loyaltyType: LoyaltyType,
        parts: Set<*>
    ) = d_2(
        obroRixNetworkSource.api.post(
                    ObbeVanObject(
                        promo = promoId,
                        type = loyaltyType.name,
                        parts = parts.toList()
                    )
                ).onErrorResumeNext(ResponseMapper.subscriptionFallback).map(ObroRixStep(this, 5)),
        SuccessCallback(this, 4),
        3
    )
}
