package app.mapping2

import app.cart.ui2.ProductIdChange
import app.addresses2.ScreenDispatchLambda
import io.reactivex.rxjava3.functions.Consumer
import app.productlist.OfferEmpty
import app.productlist.ProductsDataState

// kind selects which callback of the product list this consumer stands for
class ProductListConsumer(
    val target: ProductListActionHandler,
    val kind: Int
) : Consumer<Any> {
    /**
     * Kind 0 shows OfferEmpty on a product change, 1 publishes state events, 2 renders the state.
     * Any other kind expects a Throwable and shows it with a retry-style callback into target.
     */
    override fun accept(error: Any) {
        when (kind) {
            0 -> {
                error as ProductIdChange
                target.render(OfferEmpty)
            }

            1 -> dispatchState(error as ProductsDataState)
            2 -> dispatchState(error as ProductsDataState)
            else -> {
                error as Throwable
                target.errorHandler.showError(error, ScreenDispatchLambda(target, 12))
            }
        }
    }

    /**
     * Only kinds 1 and 2 reach here, so the else branch means kind 2.
     */
    fun dispatchState(o: ProductsDataState) {
        when (kind) {
            1 -> target.publishStateEvents(o)
            else -> target.render(o)
        }
    }
}
