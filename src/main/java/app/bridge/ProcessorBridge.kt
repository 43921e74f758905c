package app.bridge

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * A product list's event bus over a behaviour processor: what is dispatched goes to every
 * subscriber, and a new subscriber gets the latest event first.
 */
class ProcessorBridge(
    processor: BehaviorProcessor<Any>
) : Publisher<Any> {
    val processor: BehaviorProcessor<Any> = processor

    fun dispatch(event: Any) {
        processor.onNext(event)
    }

    override fun subscribe(subscriber: Subscriber<in Any>) = processor.subscribe(subscriber)
}
