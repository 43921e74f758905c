package app.product6

import app.factory4.TaskFactory
import app.memory.ProductRepository as ProductRepositoryImpl
import app.product.CatalogProducts
import app.product.ProductFilterCategory
import app.product.ProductFilterValue
import app.product.ProductListConfig
import app.product.query.ProductLookup
import concurrent.zip.MappedSingle
import io.reactivex.rxjava3.functions.Function
import repository.ProductRepository

/**
 * The filters sheet's count task: how many products the query gives with the chosen filter values (the list's
 * request with those filters; its total).
 */
internal class ProductFilterRepository(
    private val productRepository: ProductRepository,
) : TaskFactory {
    override fun createTask(
        filterRequest: ProductLookup,
        filters: ArrayList<*>,
    ): MappedSingle {
        // The chosen values, each under its filter.
        val values = filters.map { it as ProductFilterValue }
        val requestParams = ProductListConfig(
            filters = values.groupBy { it.filterCategoryId }.map { (id, chosen) -> ProductFilterCategory(id, id, chosen) },
            filterRequest = filterRequest
        )
        // Hard cast: any ProductRepository other than the app's throws ClassCastException.
        val repository = productRepository as ProductRepositoryImpl
        // Errors from the API call pass through the Single unchanged; only successful responses
        // are mapped.
        return MappedSingle(repository.getProducts(requestParams), Function<CatalogProducts, Int> { it.totalSize ?: 0 }, 1)
    }
}
