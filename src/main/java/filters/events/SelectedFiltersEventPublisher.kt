package filters.events

import filters.FiltersSearchEvent
import io.reactivex.rxjava3.processors.PublishProcessor
import org.reactivestreams.Publisher

/** The values chosen on a filter's search page, which the filters sheet takes over. */
class SelectedFiltersEventPublisher(
    private val processor: PublishProcessor<FiltersSearchEvent> = PublishProcessor.create(),
) : Publisher<FiltersSearchEvent> by processor {
    fun accept(event: FiltersSearchEvent) = processor.onNext(event)
}
