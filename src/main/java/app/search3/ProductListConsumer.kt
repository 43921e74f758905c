package app.search3

import app.productlist.BaseProductListPresenter
import app.productlist.OfferEmpty
import app.productlist.ProductsUiState

/**
 * Id 0 calls onNextState and id 1 calls updateState with the same state. Any other id ignores the
 * value and sets OfferEmpty.
 */
class ProductListConsumer(val processor: ProductListActionProcessor, val id: Int) : eh.e_2<Any?> {

    fun handleState(state: ProductsUiState) {
        val presenter: BaseProductListPresenter = processor
        when (id) {
            0 -> presenter.onNextState(state)
            else -> presenter.updateState(state)
        }
    }

    override fun accept(o: Any?) {
        when (id) {
            0 -> handleState(o as ProductsUiState)
            1 -> handleState(o as ProductsUiState)
            else -> {
                // The cast throws if the value is not an ek.d_2.
                o as ek.d_2
                processor.updateState(OfferEmpty)
            }
        }
    }
}
