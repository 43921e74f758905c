package app.product

import app.catalog.events.FiltersChanged
import app.catalog.events.QueryTextChanged
import app.catalog.events.SortTypeChanged
import app.paging.PagingEvent
import app.product.query.DomainFilterCategory
import app.product.query.ProductLookup
import app.product.query.ProductSearchQuery
import java.io.Serializable

/**
 * Only filterRequest lacks a default; sortTypeCode defaults to acbestseller, digineticaEnabled to
 * true.
 */
data class ProductListConfig(
  val filters: List<DomainFilterCategory> = listOf(),
  val filterRequest: ProductLookup,
  val sortTypeCode: String = "acbestseller",
  val digineticaEnabled: Boolean? = true,
  val code: String? = null,
  val condition: String? = null,
  val isOccPathUsed: Boolean = true,
  val screenName: String? = null,
  val listingContext: String? = null,
  val listingName: String? = null,
  /** The page this request asks for (none: the first). */
  val pageKey: PagingEvent? = null,
                            ) : Serializable {

  fun addPageKey(key: PagingEvent) = copy(pageKey = key)

  /** The request after a config event of the list: a sort, the filters' choice or a search text; other events keep it. */
  fun applyConfigEvent(event: Any): ProductListConfig = when (event) {
    is SortTypeChanged -> copy(sortTypeCode = event.sortTypeCode, pageKey = null)
    is FiltersChanged -> copy(pageKey = null, filters = event.filters.map { category ->
      ProductFilterCategory(category.name, category.id, category.values.map { ProductFilterValue(it.name, it.id, it.isSelected, it.filterCategoryId) })
    })
    is QueryTextChanged -> copy(filterRequest = ProductSearchQuery(event.text), pageKey = null)
    else -> this
  }
}
