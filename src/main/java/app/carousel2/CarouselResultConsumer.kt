/*
 * Turns a carousel load outcome into an onProductsLoaded dispatch on the presenter. The kind value
 * decides whether the incoming value is treated as a result or as an error.
 */
package app.carousel2

import app.error3.Logger
import app.products.block.ProductsLoaded
import eh.e_2

/**
 * Обрабатывает результат обновления карусели товаров.
 *
 * @property presenter Делегат для управления [PromoDetailsViewModel].
 */
class CarouselResultConsumer(
        private val presenter: PromoDetailsViewModel,
        private val title: String,
        private val kind: Int
) : e_2<Any?> {

    override fun accept(t: Any?) {
        // Kind 0 casts to ProductsLoaded, and any other kind casts to Throwable, so a kind that
        // doesn't match the value throws ClassCastException.
        when (kind) {
            0 -> (t as ProductsLoaded).also { cProducts ->
                presenter.dispatch { onProductsLoaded(
                    title = title,
                    cProducts = cProducts
                ) }
            }
            else -> (t as Throwable).also { e ->
                Logger.error(e)
                // After logging, the failure still reaches onProductsLoaded for this title, with
                // cProducts null.
                presenter.dispatch { onProductsLoaded(
                    title = title,
                    cProducts = null
                ) }
            }
        }
    }
}
