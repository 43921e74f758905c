package app.cart

import app.cart3.CartEntry
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.SpecialOrder
import app.product.AccompanyingGoodsType
import app.product.BadgeType
import app.product.ProductShort
import app.product.StockLevelStatus
import app.product5.ProductMapperHolder
import unavailable.products.UnavailableProductShortNetworkData

/**
 * Implemented as a function type so it can be passed wherever a plain mapping function is
 * expected.
 */
class UnavailableProductToCartEntry(
    private val mapper: ProductMapperHolder
) : (UnavailableProductShortNetworkData) -> CartEntry {

    override fun invoke(source: UnavailableProductShortNetworkData): CartEntry {

        val productMapper = mapper.productMapper
        // Resolved first because the price mapper below needs the product type.
        val productType = productMapper.productTypeMapper.toSoldBy(source.productType)


        // A null image list maps to an empty list rather than failing.
        val mappedImages = source.images.orEmpty().map { productMapper.imageMapper.map(it) }
        // Price stays null when the source has no price data.
        val mappedPrice = source.priceData?.let {
            productMapper.priceMapper.map(it, productType, 0)
        }

        // Stock level is always OUT_OF_STOCK and accompanying goods type always UNKNOWN. Missing
        // rating, review count and quantity step default to zero.
        val shortMapped = ProductShort(
            code = source.code,
            name = source.name,
            images = mappedImages,
            price = mappedPrice,
            hasAlcohol = source.sellingRestrictionData?.shouldHideCartButton ?: false,
            isSelected = source.sellingRestrictionData?.quantityModificationRestricted ?: false,
            productType = productType,
            labels = (source.labels.orEmpty().map { productMapper.labelMapper.map(it) }).let { labels ->
                // Bonus labels are hidden for special orders
                when (DeliveryTimeSourceUnavailable.current) {
                    is SpecialOrder -> labels.filterNot { it.type == BadgeType.BONUS }
                    else -> labels
                }
            },
            maxCartQuantity = source.maxCartQuantity,
            accompanyingGoodsType = AccompanyingGoodsType.UNKNOWN,
            weightAvailable = source.isStampProduct,
            averageRating = source.averageRating ?: 0.0F,
            numberOfReviews = source.numberOfReviews ?: 0,
            dayToDelivery = source.dayToDelivery,
            quantityStep = source.quantityStep ?: 0,
            stockLevel = StockLevelStatus.OUT_OF_STOCK,
            isAnniversaryProduct = true,
            isAgeRestricted = source.sellingRestrictionData?.ageRestricted ?: false
        )
        // Quantity and step are zero, and isGift is always false because the accompanying goods
        // type above is UNKNOWN.
        return CartEntry(
            code = shortMapped.code,
            quantity = 0,
            step = 0,
            images = shortMapped.images,
            price = shortMapped.price,
            name = shortMapped.name,
            canBuy = shortMapped.canBuy,
            hasAlcohol = shortMapped.hasAlcohol,
            isSelected = shortMapped.isSelected,
            productType = shortMapped.productType,
            stampsCount = shortMapped.stampsCount,
            canModify = shortMapped.canModify,
            isGift = shortMapped.accompanyingGoodsType == AccompanyingGoodsType.GIFT,
            hasPromoGifts = shortMapped.hasPromoGifts,
            maxCartQuantity = shortMapped.maxCartQuantity?.toString(),
            brand = shortMapped.brand,
            product = shortMapped,
            weightAvailable = shortMapped.weightAvailable,
            extras = shortMapped.extras,
            additionalOptions = emptyList()
        )
    }
}
