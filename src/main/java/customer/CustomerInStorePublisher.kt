package customer

import api.OrderApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Tells the store that the customer of a packed pick-up order is there ([send], through [orderApi]) and its
 * subscribers that it was told (the order screens reload).
 */
class CustomerInStorePublisher(private val orderApi: OrderApi) : Publisher<Unit> {
    val events: PublishProcessor<Unit> = PublishProcessor.create()

    fun publish() = events.onNext(Unit)

    /** Tells the store of the order [orderCode] that its customer came; once told, its subscribers hear it. */
    fun send(orderCode: String): Completable = orderApi.sendInShopNotification(orderCode).ignoreElement().doOnComplete { publish() }

    override fun subscribe(subscriber: Subscriber<in Unit>) = events.subscribe(subscriber)
}
