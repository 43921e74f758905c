/*
 * Combines already loaded products with a carousel's network settings into ProductsLoaded, mapping
 * its background, title, details button and product ids.
 */
package app.content2

import android.graphics.Color
import app.anniversary.background.AssetType
import app.content.network.Carousel
import app.loyalty3.ProductsLoaded
import app.product.ProductShort
import app.mapper4.ButtonMapper

class ProductsCarouselMapper(val buttonMapper: ButtonMapper) {
    /**
     * Products are passed through as given beside the carousel's product ids. A missing background
     * leaves both image and color null, and a color string that Color.parseColor cannot read
     * throws IllegalArgumentException out of mapCarousel.
     */
    fun mapCarousel(
        products: List<ProductShort>,
        carousel: Carousel
    ): ProductsLoaded {
        // Background image URL
        val backgroundImage = carousel.background
            ?.getValueForType(AssetType.IMAGE)
        // Map background color (handles nullable color string)
        val backgroundColor = carousel.background
            ?.getValueForType(AssetType.COLOR)?.let { Color.parseColor(it) }
        val title = carousel.title
        val detailsButton = carousel.detailsButton?.let { buttonMapper.toButton(it) }
        val productIds = carousel.productItems
        return ProductsLoaded(
            backgroundImage = backgroundImage,
            backgroundColor = backgroundColor,
            title = title,
            button = detailsButton,
            productIds = productIds,
            products = products
        )
    }
}
