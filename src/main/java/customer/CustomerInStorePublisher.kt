package customer

import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/** Tells its subscribers that the customer has told the store they are there (the order screens reload). */
class CustomerInStorePublisher : Publisher<Unit> {
    private val events = PublishProcessor.create<Unit>()

    fun publish() = events.onNext(Unit)

    override fun subscribe(subscriber: Subscriber<in Unit>) = events.subscribe(subscriber)
}
