/*
 * Turns one server cart entry into a CartEntry. It first builds the entry's ProductShort, then
 * copies most fields from that product, and takes the quantity, total price, gift flag, status and
 * initial entry from the entry itself. Availability and the cart limit both come from the stock
 * level alone. Replacement entries are mapped recursively through the same method with the same
 * delivery type.
 */
package app.cart.mapping

import app.cart.network.CartEntryNetworkData
import app.cart3.CartEntry
import app.common3.Image
import app.network2.ProductShortNetworkData
import app.pricemapping.OldCompositePriceToPriceMapper
import app.product.AccompanyingGoodsType
import app.product.ProductInitialEntry
import app.product.ProductShort
import app.product.ProductStatus
import app.product.StockLevelStatus
import delivery4.DeliveryType
import productmapping.ProductTypeMapper
import tp.CompositePrice

/**
 * Maps a cart entry from the server to the cart's entry, with its product: the quantity in the cart, the product's
 * price, stock and restrictions, and the entries that replace it.
 */
class CartEntryMapper(
    private val productTypeMapper: ProductTypeMapper,
    private val priceMapper: OldCompositePriceToPriceMapper,
) {
    fun map(entry: CartEntryNetworkData, deliveryType: DeliveryType?): CartEntry {
        // The product gets the entry's quantity as its in-cart quantity, so the product and the
        // CartEntry report the same amount.
        val product = product(entry.product, entry.quantity)
        val restrictions = entry.product.sellingRestrictionData
        // stampsThreshold is always null from this mapper. The weights become strings, and a
        // missing weight stays null. The status is converted by enum name, so a server status
        // without a ProductStatus constant of the same name makes valueOf throw
        // IllegalArgumentException. Each replacement entry goes through map again, so its own
        // replacements are nested the same way.
        return CartEntry(
            code = product.code,
            inCartQuantity = entry.quantity,
            maxInCartQuantity = product.maxInCartQuantity,
            images = product.images.map { it.url },
            price = product.price,
            totalPrice = entry.totalPrice?.price,
            title = product.name,
            isAvailable = product.isAvailable,
            isAlcohol = product.isAlcohol,
            isSmoking = product.isSmoking,
            productType = product.productType,
            minStep = product.minStep,
            isFavorite = product.isFavorite,
            isGift = entry.isGift ?: false,
            quantity = entry.quantity,
            quantityModificationRestricted = restrictions?.quantityModificationRestricted ?: false,
            standardWeight = product.standardWeight?.toString(),
            brand = product.brand,
            stampsThreshold = null,
            product = product,
            isStampProduct = product.isStampProduct,
            showUnit = product.showUnit,
            labels = product.labels,
            productStatus = entry.productStatus?.let { ProductStatus.valueOf(it.name) },
            productInitialEntry = entry.productInitialEntry?.run { ProductInitialEntry(entryNumber, quantity, basePrice, totalPrice) },
            orderReplacementEntries = entry.orderReplacementEntries?.map { map(it, deliveryType) },
            entryWeight = entry.entryWeight?.toString(),
        )
    }

    private fun product(p: ProductShortNetworkData, inCart: Int): ProductShort {
        // Missing stock data counts as zero. A stockLevel of 5 gives isAvailable true,
        // maxInCartQuantity 5 and IN_STOCK. No stock data gives false, 0 and OUT_OF_STOCK.
        val stock = p.stockData?.stockLevel ?: 0
        val restrictions = p.sellingRestrictionData
        // p.price is preferred over p.priceData and wrapped with no second price; when both are
        // null the price is null. Images without a URL and labels without text are dropped. A
        // missing weight step becomes 1, a missing rating or review count 0, and a missing
        // accompanying goods type UNKNOWN.
        return ProductShort(
            code = p.code,
            name = p.name,
            images = p.images.orEmpty().mapNotNull { image -> image.url?.let(::Image) },
            price = (p.price ?: p.priceData)?.let { priceMapper.map(CompositePrice(it, null)) },
            isAlcohol = restrictions?.isAlcoholStopped ?: false,
            isSmoking = restrictions?.isSmokingStopped ?: false,
            inStockQuantity = stock,
            inCartQuantity = inCart,
            productType = productTypeMapper.toSoldBy(p.productType),
            labels = p.labels.orEmpty().mapNotNull { it.text },
            isFavorite = p.isFavorite ?: false,
            isAvailable = stock > 0,
            minStep = p.weightStep ?: 1,
            quantityModificationRestricted = restrictions?.quantityModificationRestricted ?: false,
            maxInCartQuantity = stock,
            standardWeight = p.standardWeight,
            brand = p.brand,
            accompanyingGoodsType = p.accompanyingGoodsType ?: AccompanyingGoodsType.UNKNOWN,
            isStampProduct = p.isStampProduct,
            preOrderInfo = null,
            rating = p.averageRating ?: 0f,
            reviewsCount = p.numberOfReviews ?: 0,
            priceAndWeightCanChangeMessage = p.priceAndWeightCanChangeMessage,
            showUnit = p.showUnit,
            condition = p.condition,
            dayToDelivery = p.dayToDelivery ?: 0,
            stockLevelStatus = if (stock > 0) StockLevelStatus.IN_STOCK else StockLevelStatus.OUT_OF_STOCK,
            shouldHideCartButton = restrictions?.shouldHideCartButton ?: false,
        )
    }
}
