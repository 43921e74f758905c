/*
 * Builds the app's short product from a product's network details, reconciling fields that may
 * arrive in an old or a new form. The sold-by type is derived first, because the quantity step and
 * the cart maximum depend on whether the product is sold by weight. Price, pre-order info, images
 * and stamp thresholds go through the injected mappers. createMapper fixes the parameters and
 * casts each item to ProductDetails, so any other item, or null, throws. Absent counts and
 * restriction flags fall back to zero or false.
 */
package productmapping

import app.network2.ProductDetails
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.ProductType
import app.product.StockLevelStatus
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import tp.CompositePrice
import common.mapping.CompositePriceToPriceMapper
import common.mapping.ImageNetworkDataToImageMapper
import app.pricemapping.OldCompositePriceToPriceMapper

public class ProductShortMapper(
    val productTypeMapper: ProductTypeMapper,
    val compositePriceToPriceMapper: CompositePriceToPriceMapper,
    val oldCompositeOldPriceToPriceMapper: OldCompositePriceToPriceMapper,
    val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper,
    val labelMapper: ProductLabelMapper,
    val preOrderInfoMapper: PreOrderInfoMapper,
    val stampsThresholdsMapper: StampsThresholdsMapper,
    val showUnitNetworkDataToShowUnitMapper: ShowUnitNetworkDataToShowUnitMapper,
) {
    // Builds the mapping function bound to this mapper and the given parameters.
    // The index is the quantity in the cart to show; null keeps the product's own.
    fun createMapper(param: ProductNetworkDataToProductShortMapperParam, index: Int?): (Any?) -> ProductShort =
        { data -> map(data as ProductDetails, param, index) }

    /**
     * A non-null inCartOverride replaces the server's cart quantity. param supplies the delivery
     * type for isDeliveryNotSelected and the stamp amount handed to the thresholds mapper.
     */
    fun map(data: ProductDetails, param: ProductNetworkDataToProductShortMapperParam, inCartOverride: Int?): ProductShort {
        val type = productTypeMapper.toSoldBy(data.productType)
        val stock = data.stockData
        // With no stock data the stock counts as zero, which caps the cart quantity at 0 and
        // leaves the product available only as a pre-order.
        val inStock = stock?.stockLevel ?: 0
        val restrictions = data.sellingRestrictionData
        // Explicit pre-order info wins; otherwise the stock status goes through the same mapper,
        // so either field can mark the product as a pre-order.
        val preOrder = (data.preOrderInfo ?: data.stockStatus)?.let(preOrderInfoMapper::map)
        // The new price format wins; else the old one (price, then priceData).
        val price = data.avProductPriceData?.let(compositePriceToPriceMapper::map)
            ?: (data.price ?: data.priceData)?.let { oldCompositeOldPriceToPriceMapper.map(CompositePrice(it, null)) }
        // For weight products, a missing, zero or negative step becomes 1, and every other type
        // uses 1, so the modulo below never divides by zero. For example, stock 1250 with step 100
        // gives 1250 - 50 = 1200, while stock 120000 is capped at 99000.
        val step = if (type == ProductType.WEIGHT) data.weightStep?.takeIf { it > 0 } ?: 1 else 1
        // Pieces up to 99 of the stock; weight in grams, on the step grid, up to 99 kg.
        val maxQuantity = if (type == ProductType.WEIGHT) minOf(99000, inStock - inStock % step) else minOf(99, inStock)
        // The current status code wins over the old one; when neither is present, the stock level
        // alone decides.
        val statusCode = stock?.status?.code ?: stock?.stockLevelStatusOld?.code
        // When a code is present, only "inStock" counts, so any other code means out of stock even
        // with stock left. For example, no code with level 3 gives IN_STOCK, and code "lowStock"
        // with level 3 gives OUT_OF_STOCK.
        val stockLevelStatus = if (statusCode == "inStock" || (statusCode == null && inStock > 0)) StockLevelStatus.IN_STOCK
            else StockLevelStatus.OUT_OF_STOCK
        // A negative stock level would produce a negative maximum, which is clamped to 0 here.
        // Labels keep the text of active entries only, and a missing isActive counts as active.
        // Delivery counts as not selected for both the Unavailable and the Empty delivery type.
        return ProductShort(
            code = data.code,
            name = data.name,
            images = data.images.orEmpty().map(imageNetworkDataToImageMapper::toImage),
            price = price,
            isAlcohol = restrictions?.isAlcoholStopped ?: false,
            isSmoking = restrictions?.isSmokingStopped ?: false,
            inStockQuantity = inStock,
            inCartQuantity = inCartOverride ?: data.inCartQuantity ?: 0,
            productType = type,
            labels = data.labels.orEmpty().filter { it.isActive != false }.mapNotNull { it.text },
            // The wish list's mark wins over the plain flag.
            isFavorite = data.existsWishList?.isInFavoritesList ?: data.isFavorite ?: false,
            isAvailable = inStock > 0 || preOrder?.isPreOrder == true,
            minStep = step,
            quantityModificationRestricted = restrictions?.quantityModificationRestricted ?: false,
            maxInCartQuantity = maxOf(maxQuantity, 0),
            standardWeight = data.standardWeight,
            brand = data.brand ?: data.brandName,
            accompanyingGoodsType = data.giftMark ?: data.accompanyingGoodsType ?: AccompanyingGoodsType.UNKNOWN,
            isStampProduct = data.isStampProduct,
            preOrderInfo = preOrder,
            thresholds = data.thresholds?.let { stampsThresholdsMapper.map(it, param.stampAmount) },
            rating = data.averageRating ?: 0f,
            reviewsCount = data.numberOfReviews ?: 0,
            priceAndWeightCanChangeMessage = data.priceAndWeightCanChangeMessage,
            showUnit = data.showUnit,
            condition = data.condition,
            dayToDelivery = data.dayToDelivery ?: 0,
            stockLevelStatus = stockLevelStatus,
            shouldHideCartButton = restrictions?.shouldHideCartButton ?: false,
            formattedUnit = data.unitSummary?.formattedUnit,
            isDeliveryNotSelected = param.deliveryType == DeliveryTimeSourceUnavailable || param.deliveryType == DeliveryTimeSourceEmpty,
        )
    }
}
