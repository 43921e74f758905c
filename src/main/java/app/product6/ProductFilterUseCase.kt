package app.product6

import data.BonusServiceRepositoryImpl
import domain.ProductFilter
import app.product.query.ProductLookup
import mapper.AppEntryActivity
import repository.BonusServiceRepository

class ProductFilterUseCase(
  val productFilterRepository: BonusServiceRepository
) : ProductFilter {
  override fun createProductFilteredBrief(filterRequest: ProductLookup): bh.e_2<*> {
    // This cast is needed to reach filterDataSource; any other BonusServiceRepository
    // implementation throws ClassCastException.
    val repository = productFilterRepository as BonusServiceRepositoryImpl
    val filterDataSource = repository.filterDataSource
    return kh.e0_2(filterDataSource.filters, AppEntryActivity(filterRequest, 11), 1)
  }
}
