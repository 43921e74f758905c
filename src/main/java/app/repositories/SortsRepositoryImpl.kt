package app.repositories

import app.product.ProductSort
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import repository.ProductSortRepository

/** Holds the last fetched sorts; a new subscriber gets them first. */
class SortsStorage {
    private val processor = BehaviorProcessor.createDefault(emptyList<ProductSort>())

    val sorts: Flowable<List<ProductSort>> = processor.onBackpressureLatest()

    fun save(sorts: List<ProductSort>) = processor.onNext(sorts)

    fun current(): List<ProductSort> = processor.value.orEmpty()
}

class SortsRepositoryImpl(val sortsStorage: SortsStorage = SortsStorage()) : ProductSortRepository {

    override fun saveFetchedSorts(sorts: List<ProductSort>): Completable =
        Completable.fromAction { sortsStorage.save(sorts) }

    /** Marks the sort with [selectedSortCode] picked among the held ones (none held: nothing changes). */
    override fun saveSelectedSort(selectedSortCode: String?): Completable = Completable.fromAction {
        val held = sortsStorage.current()
        if (selectedSortCode != null && held.isNotEmpty()) {
            sortsStorage.save(held.map { it.copy(isSelected = it.code == selectedSortCode) })
        }
    }
}
