package app.search3

import app.error3.Logger2
import deliverydata.DeliveryTypeRepositoryImpl
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**
 * Kinds 0 to 2 log the search view model's history errors through [Logger2]. Kind 3 is the search
 * assistant's product list: the products in stock that its config carries are synced, joined with
 * whether a user is signed in (the cards' favourite action) and the delivery type, and mapped into
 * the list's state (`ProductListMapper`).
 */
class Logger2Consumer(val owner: Any, val kind: Int) : Consumer<Throwable>, Function<Any, Publisher<Any>> {

    override fun accept(throwable: Throwable) = Logger2.e(throwable)

    override fun apply(config: Any): Publisher<Any> {
        val processor = owner as ProductListActionProcessor
        @Suppress("UNCHECKED_CAST")
        val synced = ProductListMapper(processor, 0).apply(config as List<*>) as Publisher<Any>
        val signedIn = processor.authStateUseCase().toFlowable()
        val deliveryType = (processor.deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource.deliveryTypes
        return Flowable.combineLatest(synced, signedIn, deliveryType) { products, auth, type -> Triple(products, auth, type) as Any }
            .map(ProductListMapper(processor, 1))
    }
}
