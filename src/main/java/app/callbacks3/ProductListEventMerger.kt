package app.callbacks3

import app.catalog.events.FiltersChanged
import app.catalog.events.SortTypeChanged
import app.catalog.sort.SortTypeSelected
import app.filter.FilterEventAcceptor
import app.filter.ui.OnFilterChanged
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.bridge.ProcessorBridge
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Subscriber

/**
 * Объединяет события с разных источников "под одной крышкой".
 */
internal class ProductListEventMerger(
    processor: BehaviorProcessor<Any>,
    sortingEventPublisher: ProcessorBridge,
    filterEventPublisher: FilterEventAcceptor,
) : ResultConsumer, ListenerCallback {
    /**
     * Kept as a reactivestreams Processor so accept can push configs into the merged stream
     * through onNext.
     */
    private val processor: org.reactivestreams.Processor<Any, *> = processor

    /**
     * Filter events are narrowed to OnFilterChanged and wrapped as FiltersChanged. Sorting events
     * are narrowed to SortTypeSelected and wrapped as SortTypeChanged. Every other event from those two
     * sources is discarded.
     */
    val mergedEvents: Flowable<Any> = Flowable.merge(
        processor,
        Flowable.fromPublisher(filterEventPublisher)
            .filter { it is OnFilterChanged }
            .map { it as OnFilterChanged }
            .map { FiltersChanged(it.filters) },
        Flowable.fromPublisher(sortingEventPublisher)
            .filter(EventPredicate.sortTypeSelectedFilter)
            .map { it as SortTypeSelected }
            .map { SortTypeChanged(it.sortTypeName, it.sortTypeCode) },
    )

    override fun accept(value: Any) {
        processor.onNext(value)
    }

    /**
     * Each call subscribes again to all three merged sources.
     */
    override fun subscribe(s: Subscriber<in Any>) {
        mergedEvents.subscribe(s)
    }
}
