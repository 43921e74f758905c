package app.product2

import app.search2.Event
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import app.callbacks3.ResultConsumer
import app.callbacks3.ListenerCallback

/**
 * Passes accepted values and subscription events straight to the processor, with no filtering.
 */
class ProductListConfigConsumer(
    private val processor: Processor,
) : ResultConsumer<ProductIdChange>, ListenerCallback {
    override fun accept(productListConfig: ProductIdChange) {
        processor.onNext(productListConfig)
    }

    override fun onSubscribe(event: Event) {
        processor.onSubscribe(event)
    }
}
