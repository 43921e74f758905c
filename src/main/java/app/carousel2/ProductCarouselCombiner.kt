/*
 * Combines synced products with a boolean flag into a ProductsLoaded carousel. The header, texts,
 * background, button and product codes are copied from the carousel model. Each synced product is
 * turned into a UI model by presenter.productMapper, with the flag passed as isPromoOfferAvailable
 * and analytics parameters for the promo details screen. Output order follows syncedProducts,
 * while the analytics index comes from the original products list.
 */
package app.carousel2

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.product.ProductShort
import app.products.block.ProductsCarouselUiModel
import app.products.block.ProductsLoaded
import eh.b_2

/**
 * Собирает карусель товаров промокампании из синхронизированных товаров.
 *
 * @property presenter Делегат для управления [PromoDetailsViewModel].
 */
class ProductCarouselCombiner(
        private val presenter: PromoDetailsViewModel,
        private val header: ProductsCarouselUiModel,
        private val products: List<ProductShort>
) : b_2<List<ProductShort>, Boolean, ProductsLoaded> {

    /**
     * indexProduct is found by name in products: with products [A, B, C] and synced [C, A], the
     * indexes are 2 and 0. A name absent from products gives -1, and duplicate names all get the
     * first match's index.
     */
    override fun apply(syncedProducts: List<ProductShort>, u: Boolean): ProductsLoaded =
            ProductsLoaded(
                header = header.header,
                textBelowHeader = header.textBelowHeader,
                backgroundImageUrl = header.backgroundImageUrl,
                backgroundColor = header.backgroundColor,
                button = header.button,
                productCodeList = header.productIds,
                products = syncedProducts.map { product ->
                    presenter.productMapper.toUiModel(
                            isPromoOfferAvailable = u,
                            product = product,
                            params = CartEntryEventParams(
                                screenName = EventScreen.PROMO_DETAILS.value,
                                carouselType = "ObroRix",
                                carouselName = header.header,
                                indexProduct = products.indexOfFirst { it.name == product.name },
                            ),
                            false
                    )
                }
            )
}
