/*
 * Checks that ProductListEventMerger, read as a Flowable, turns a SortTypeSelected from the
 * sorting bridge into SortTypeChanged and an OnFilterChanged from the filter acceptor into
 * FiltersChanged. Other values on the sorting bus must be dropped.
 */
package app.callbacks3

import app.bridge.ProcessorBridge
import app.catalog.events.FiltersChanged
import app.catalog.events.SortTypeChanged
import app.catalog.sort.SortTypeSelected
import app.filter.FilterEventAcceptor
import app.filter.ui.OnFilterChanged
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.junit.Test

/** The product list's config events: a sort chosen and filters applied reach the list; other sort-bus events don't. */
class ProductListEventMergerTest {

    @Test
    fun sortAndFilterChoicesReachTheListAsConfigEvents() {
        val sorting = ProcessorBridge(BehaviorProcessor.create())
        val filters = FilterEventAcceptor(BehaviorProcessor.create())
        val events = Flowable.fromPublisher(ProductListEventMerger(BehaviorProcessor.create(), sorting, filters)).test()

        // assertValues lists exactly two values, so this plain string must produce nothing.
        sorting.dispatch("not a sort")
        sorting.dispatch(SortTypeSelected("price", "По цене"))
        filters.accept(OnFilterChanged(emptyList()))

        // SortTypeChanged takes the label first and the key second, the reverse of
        // SortTypeSelected.
        events.assertValues(SortTypeChanged("По цене", "price"), FiltersChanged(emptyList()))
    }
}
