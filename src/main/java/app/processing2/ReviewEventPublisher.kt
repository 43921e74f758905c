package app.processing2

import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/** What the review form tells the product details screen. */
sealed interface ReviewEvent

/** A review was sent: the product details show it and tell the user. */
object ProcessingDone : ReviewEvent

/**
 * The reviews' event bus, one in the app graph (`reviewEventProvider`): the review form posts to it,
 * the product details' view model subscribes to it.
 */
class ReviewEventPublisher : Publisher<ReviewEvent> {

    private val events = PublishProcessor.create<ReviewEvent>()

    fun accept(event: ReviewEvent) = events.onNext(event)

    override fun subscribe(subscriber: Subscriber<in ReviewEvent>) = events.subscribe(subscriber)
}
