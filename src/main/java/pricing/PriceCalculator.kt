package pricing

import app.product.Product

/**
 * The prices a product card shows, from the product's price fields: per-unit prices are per
 * kilogram, weights in grams, a discount a percentage taken off.
 */
object PriceCalculator {

    /** Weight products: the price of the minimum step at the per-kilogram price, or the actual price without one. */
    fun calculateCombinedPrice(product: Product, actualPrice: Double, pricePerUnit: Double, discount: Double? = null): Double =
        discounted(if (pricePerUnit > 0) pricePerUnit * product.minStep / 1000.0 else actualPrice, discount)

    /** Piece-weight products sold by the piece: the per-kilogram price for the piece's standard weight. */
    fun calculateUnitPrice(product: Product, pricePerUnit: Double, discount: Double? = null): Double =
        discounted(pricePerUnit * (product.standardWeight ?: 0) / 1000.0, discount)

    /** Other products: the per-unit price where the product has one, else its actual price. */
    fun calculatePrice(product: Product, pricePerUnit: Double, discount: Double? = null): Double =
        discounted(if (pricePerUnit > 0) pricePerUnit else product.price?.actualPrice ?: 0.0, discount)

    /** A product's poster: the first of its images, none without images. */
    fun getPosterUrl(images: List<String>): String? = images.firstOrNull()

    private fun discounted(price: Double, discount: Double?): Double = if (discount == null) price else price * (100 - discount) / 100
}
