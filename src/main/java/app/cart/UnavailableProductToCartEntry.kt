/*
 * Converts one server record of an unavailable product into a CartEntry. It first builds a
 * ProductShort in which availability, stock and quantities are fixed to out-of-stock values
 * whatever the server sent, then copies that into the entry. UnavailableProductsRepository applies
 * it as a function to every product of its response.
 */
package app.cart

import app.cart3.CartEntry
import app.network2.LabelType
import delivery4.DeliveryType
import delivery4.SpecialOrder
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.StockLevelStatus
import app.product5.ProductMapperHolder
import unavailable.products.UnavailableProductShortNetworkData

/**
 * deliveryType defaults to null, which UnavailableProductsRepository leaves as it is, so bonus
 * labels stay in that path.
 */
class UnavailableProductToCartEntry(
    private val mapper: ProductMapperHolder,
    /** The cart's delivery type, when known: a special order's products show no bonus labels. */
    private val deliveryType: DeliveryType? = null,
) : (UnavailableProductShortNetworkData) -> CartEntry {

    override fun invoke(source: UnavailableProductShortNetworkData): CartEntry {

        val productMapper = mapper.productMapper
        // Turns the server's product type into the sold-by type through the shared product mapper.
        val productType = productMapper.productTypeMapper.toSoldBy(source.productType)


        // Missing images give an empty list rather than null.
        val mappedImages = source.images.orEmpty().map { productMapper.imageNetworkDataToImageMapper.map(it) }
        // The price stays null when the record has no price data.
        val mappedPrice = source.priceData?.let {
            productMapper.compositePriceToPriceMapper.map(it)
        }

        // Alcohol and smoking come from the "Stopped" restriction flags, and each is false when
        // missing. A missing rating, review count or day-to-delivery becomes 0. Labels are
        // filtered before their texts are taken. For example, a BONUS label and a label with null
        // text, under a SpecialOrder, leave an empty list.
        val shortMapped = ProductShort(
            code = source.code,
            name = source.name,
            images = mappedImages,
            price = mappedPrice,
            isAlcohol = source.sellingRestrictionData?.isAlcoholStopped ?: false,
            isSmoking = source.sellingRestrictionData?.isSmokingStopped ?: false,
            inStockQuantity = 0,
            inCartQuantity = 0,
            productType = productType,
            labels = source.labels.orEmpty().let { labels ->
                // Bonus labels are hidden for special orders
                when (deliveryType) {
                    is SpecialOrder -> labels.filterNot { it.typeNetworkData == LabelType.BONUS }
                    else -> labels
                }
            }.mapNotNull { it.text },
            isFavorite = false,
            isAvailable = false,
            minStep = 1,
            quantityModificationRestricted = source.sellingRestrictionData?.quantityModificationRestricted ?: false,
            maxInCartQuantity = 0,
            standardWeight = source.standardWeight,
            brand = null,
            accompanyingGoodsType = AccompanyingGoodsType.UNKNOWN,
            isStampProduct = source.isStampProduct,
            preOrderInfo = null,
            rating = source.averageRating ?: 0.0F,
            reviewsCount = source.numberOfReviews ?: 0,
            priceAndWeightCanChangeMessage = null,
            showUnit = null,
            condition = source.condition,
            dayToDelivery = source.dayToDelivery ?: 0,
            stockLevelStatus = StockLevelStatus.OUT_OF_STOCK,
            shouldHideCartButton = source.sellingRestrictionData?.shouldHideCartButton ?: false,
        )
        // Quantity and inCartQuantity are 0, and isGift is always false, since the short product's
        // accompanying type is UNKNOWN.
        return CartEntry(
            code = shortMapped.code,
            inCartQuantity = 0,
            maxInCartQuantity = shortMapped.maxInCartQuantity,
            quantity = 0,
            minStep = shortMapped.minStep,
            images = shortMapped.images.map { it.url },
            price = shortMapped.price,
            title = shortMapped.name,
            isAvailable = shortMapped.isAvailable,
            isAlcohol = shortMapped.isAlcohol,
            isSmoking = shortMapped.isSmoking,
            quantityModificationRestricted = shortMapped.quantityModificationRestricted,
            productType = shortMapped.productType,
            isFavorite = shortMapped.isFavorite,
            isGift = shortMapped.accompanyingGoodsType == AccompanyingGoodsType.GIFT,
            standardWeight = shortMapped.standardWeight?.toString(),
            brand = shortMapped.brand,
            product = shortMapped,
            isStampProduct = shortMapped.isStampProduct,
            labels = shortMapped.labels,
        )
    }
}
