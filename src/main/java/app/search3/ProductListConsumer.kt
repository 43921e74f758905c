package app.search3

import app.productlist.BaseProductListPresenter
import app.productlist.OfferEmpty
import app.productlist.ItemType
import io.reactivex.rxjava3.functions.Consumer
import org.reactivestreams.Subscription

/**
 * Id 0 publishes the state's events and id 1 renders the same state. Any other id ignores the
 * value and sets OfferEmpty.
 */
class ProductListConsumer(val processor: ProductListActionProcessor, val id: Int) : Consumer<Any> {

    fun handleState(state: ItemType) {
        val presenter: BaseProductListPresenter = processor
        when (id) {
            0 -> presenter.publishStateEvents(state)
            else -> presenter.render(state)
        }
    }

    override fun accept(o: Any) {
        when (id) {
            0 -> handleState(o as ItemType)
            1 -> handleState(o as ItemType)
            else -> {
                // The cast throws if the value is not a Subscription.
                o as Subscription
                processor.render(OfferEmpty)
            }
        }
    }
}
