package app.processors

import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/** An event stream that a screen listens to (the main screen: the tutorial's appearance): [publish] sends one. */
class BhEventProcessorAdapter : Publisher<Any> {
    private val processor = PublishProcessor.create<Any>()

    fun publish(event: Any) = processor.onNext(event)

    override fun subscribe(subscriber: Subscriber<in Any>) = processor.subscribe(subscriber)
}
