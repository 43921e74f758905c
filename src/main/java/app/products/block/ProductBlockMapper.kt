/*
 * Converts an Action2 loyalty source into a carousel UI model. The shared header, background,
 * button and ids are extracted first. A pending source then yields an id-only PendingLoadProducts,
 * while a loaded source has each product turned into a card model with cart analytics parameters.
 * Any other source type throws.
 */
package app.products.block

import app.analytics.EventScreen
import app.productcard2.ProductUiFactory
import app.productcard2.ProductCardUiModel as ProductUiModel
import app.loyalty3.Action2
import app.loyalty3.ProductsLoaded as LoadedProductsSource
import app.loyalty3.PendingLoadProducts as PendingProductsSource
import buttonmapping.ButtonMapper
import analytics.params2.CartEntryEventParams
import kotlin.NoWhenBranchMatchedException

class ProductBlockMapper(
    val productsMapper: ProductUiFactory,
    val buttonMapper: ButtonMapper
) {


    fun map(
        source: Action2,
        isCity: Boolean,
        feed: Boolean
    ): ProductsCarouselUiModel {
        // A missing title becomes an empty header because the UI models require a non-null header.
        val header = source.title ?: ""
        val imageUrl = source.backgroundImage
        val backgroundColor = source.backgroundColor
        // The button is mapped only when present, so a source without one yields a null button.
        val button = source.button?.let { buttonMapper.map(it) }
        val productIds = source.productIds
        // The branch chosen decides whether the result carries product cards or only ids for
        // loading later.
        when (source) {
            is PendingProductsSource -> {
                return PendingLoadProducts(
                    header = header,
                    textBelowHeader = null,
                    backgroundImageUrl = imageUrl,
                    backgroundColor = backgroundColor,
                    button = button,
                    productIds = productIds
                )
            }
            is LoadedProductsSource -> {
                val products = mutableListOf<ProductUiModel>()
                source.products.forEachIndexed { position, product ->
                    val index: Int =
                        position
                    // Every card in the carousel shares the same screen, listing name and context,
                    // and differs only in position.
                    val cartEntryEventParams = CartEntryEventParams(
                        screenName = EventScreen.PRODUCT_CAROUSEL.screenName,
                        listingName = "ProductCarousel",
                        listingContext = "undefined",
                        listingPosition = index
                    )
                    products.add(
                        productsMapper.toUiModel(
                            isFavoriteActionEnabled = isCity,
                            product = product,
                            param = cartEntryEventParams,
                            isPurchasable = feed
                        )
                    )
                }
                // The ids are kept alongside the mapped products, so both lists travel with the
                // loaded model.
                return ProductsLoaded(
                    header = header,
                    textBelowHeader = null,
                    backgroundImageUrl = imageUrl,
                    backgroundColor = backgroundColor,
                    button = button,
                    productIds = productIds,
                    products = products
                )
            }
            else -> {
                // Reached for any Action2 that is neither pending nor loaded.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
