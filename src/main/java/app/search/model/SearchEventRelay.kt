package app.search.model

import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/** Takes the search bar's query events. */
interface SearchEventAcceptor {
    fun accept(event: SearchEvent)
}

/** The query events, for the search's screens. */
interface SearchEventPublisher : Publisher<SearchEvent>

/** One relay that the search's screens share: what is accepted is published to every subscriber. */
class SearchEventRelay : SearchEventAcceptor, SearchEventPublisher {
    private val events = PublishProcessor.create<SearchEvent>()

    override fun accept(event: SearchEvent) = events.onNext(event)

    override fun subscribe(subscriber: Subscriber<in SearchEvent>) = events.subscribe(subscriber)
}
