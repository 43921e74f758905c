package app.mapping2

import app.cart.ui2.ProductIdChange
import io.reactivex.rxjava3.functions.Consumer
import app.productlist.OfferEmpty
import app.productlist.ItemType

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

            1 -> dispatchState(error as ItemType)
            2 -> dispatchState(error as ItemType)
            else -> {
                error as Throwable
                // The retry reloads the list (the merged ScreenDispatchLambda's kind 12).
                target.errorHandler.showError(error) { target.subscribeToProducts() }
            }
        }
    }

    /**
     * Only kinds 1 and 2 reach here, so the else branch means kind 2.
     */
    fun dispatchState(o: ItemType) {
        when (kind) {
            1 -> target.publishStateEvents(o)
            else -> target.render(o)
        }
    }
}
