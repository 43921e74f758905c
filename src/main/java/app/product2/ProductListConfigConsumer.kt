/*
 * Adapts a BehaviorProcessor to ResultConsumer and ListenerCallback: accept pushes each value into
 * the processor and subscribe attaches subscribers. As with any BehaviorProcessor, a new
 * subscriber first gets the latest value.
 */
package app.product2

import org.reactivestreams.Subscriber
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.callbacks3.ResultConsumer
import app.callbacks3.ListenerCallback
import app.cart.ui2.ProductIdChange

class ProductListConfigConsumer(
    private val processor: BehaviorProcessor<Any>,
) : ResultConsumer, ListenerCallback {
    override fun accept(productListConfig: Any) {
        // Each value must be a ProductIdChange; anything else throws ClassCastException before
        // reaching subscribers.
        processor.onNext(productListConfig as ProductIdChange)
    }

    override fun subscribe(event: Subscriber<in Any>) {
        processor.subscribe(event)
    }
}
