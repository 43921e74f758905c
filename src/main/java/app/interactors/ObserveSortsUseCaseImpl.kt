package app.interactors

import app.factory4.ObserveSortsUseCase
import app.product.ProductSort
import app.repositories.SortsRepositoryImpl
import io.reactivex.rxjava3.core.Flowable
import repository.ProductSortRepository

/** Reads the sorts from the repository's storage (the sorting screen reads them the same way). */
class ObserveSortsUseCaseImpl(val sortsRepository: ProductSortRepository) : ObserveSortsUseCase {
    override fun observe(): Flowable<List<ProductSort>> = (sortsRepository as SortsRepositoryImpl).sortsStorage.sorts
}
