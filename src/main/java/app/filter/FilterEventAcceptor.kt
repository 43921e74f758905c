package app.filter

import app.filter.ui.OnFilterChanged
import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * The filter screens' chosen filters: what the filters screen accepts goes to every subscriber (the
 * product list's config events), a new subscriber getting the latest first.
 */
class FilterEventAcceptor(private val processor: BehaviorProcessor<OnFilterChanged>) : Publisher<OnFilterChanged> {
    fun accept(event: OnFilterChanged) = processor.onNext(event)

    override fun subscribe(subscriber: Subscriber<in OnFilterChanged>) = processor.subscribe(subscriber)
}
