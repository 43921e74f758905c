package app.carousel2

import app.error3.Logger2
import app.products.block.ProductsLoaded
import io.reactivex.rxjava3.functions.Consumer

/**
 * Обрабатывает результат обновления карусели товаров.
 *
 * @property presenter Делегат для управления [ObroRixViewModel].
 */
class CarouselResultConsumer(
        private val presenter: ObroRixViewModel,
        private val title: String,
        private val kind: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // kind 0 expects ProductsLoaded; any other kind casts t to Throwable.
        when (kind) {
            0 -> (t as ProductsLoaded).also { cProducts ->
                presenter.dispatch { onProductsLoaded(
                    title = title,
                    cProducts = cProducts
                ) }
            }
            else -> (t as Throwable).also { e ->
                Logger2.error(e)
                // After logging, the same callback gets null products, so the carousel named title
                // still receives a result on failure.
                presenter.dispatch { onProductsLoaded(
                    title = title,
                    cProducts = null
                ) }
            }
        }
    }
}
