/*
 * Turns the stores repository's kept filter categories into ProductFilterCategory lists for a
 * ProductFilter consumer. The result emits again each time the filters processor emits.
 */
package app.stores2

import domain.ProductFilter
import app.dispatch2.StoreRepository
import app.product.ProductFilterCategory
import app.product.ProductFilterValue
import app.product.query.ProductLookup
import app.store.filter.StoreFilterCategoryData
import app.stores.StoresRepository
import io.reactivex.rxjava3.core.Flowable

class StoreFilterProvider(val storesRepository: StoresRepository): ProductFilter {
    override fun observe(filterRequest: ProductLookup): Flowable<List<ProductFilterCategory>> {
        // Each built ProductFilterValue also receives its category's id, so a selected value can
        // be traced back to the category it came from.
        return Flowable.fromPublisher((storesRepository as StoreRepository).storesFiltersMemorySource.filtersProcessor).map { categories ->
            // The kept store filters, as the filters sheet reads a list's categories.
            (categories as List<*>).map { it as StoreFilterCategoryData }.map { category ->
                ProductFilterCategory(category.name, category.id, category.values.map { ProductFilterValue(it.name, it.id, it.isSelected, category.id) })
            }
        }
    }
}
