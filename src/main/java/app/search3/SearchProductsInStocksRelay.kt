package app.search3

import app.callbacks3.ListenerCallback
import app.callbacks3.ResultConsumer
import app.search.products.SearchProductsInStockByIdsUseCase
import app.search2.ProductIdsChanged
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Subscriber

/**
 * Accepted configs enter processor, and subscribers read the products in stock for the latest
 * one from searchProductsInStocksProcessor. That wiring is done only once, in init; a failed
 * lookup gives an empty list.
 */
class SearchProductsInStocksRelay(
    val processor: PublishProcessor<ProductIdsChanged>,
    val searchProductsInStockByIdsUseCase: SearchProductsInStockByIdsUseCase
) : ResultConsumer, ListenerCallback {

    val searchProductsInStocksProcessor: BehaviorProcessor<Any> = BehaviorProcessor.create()

    init {
        processor.switchMapSingle { config ->
            searchProductsInStockByIdsUseCase.execute(config.productIds.map { it.toString() }).onErrorReturnItem(emptyList())
        }.subscribe(searchProductsInStocksProcessor)
    }

    override fun accept(value: Any) {
        processor.onNext(value as ProductIdsChanged)
    }

    override fun subscribe(s: Subscriber<in Any>) {
        searchProductsInStocksProcessor.subscribe(s)
    }
}
