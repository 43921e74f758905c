/*
 * Implements ProductFilter by reading each lookup's filter categories from the memory repository's
 * processor, emitting an empty list when the lookup has none.
 */
package app.product6

import app.memory.MemoryRepository as BonusServiceRepositoryImpl
import app.product.ProductFilterCategory
import domain.ProductFilter
import app.product.query.ProductLookup
import bonus.BonusServiceRepository
import io.reactivex.rxjava3.core.Flowable

class ProductFilterUseCase(
  val productFilterRepository: BonusServiceRepository
) : ProductFilter {
  override fun observe(filterRequest: ProductLookup): Flowable<List<ProductFilterCategory>> {
    // Throws ClassCastException unless the injected repository is the MemoryRepository.
    val repository = productFilterRepository as BonusServiceRepositoryImpl
    val filterDataSource = repository.memorySource
    // Each emitted map is indexed by the request; a missing key yields emptyList.
    return filterDataSource.productFiltersProcessor.map { it[filterRequest].orEmpty() }
  }
}
