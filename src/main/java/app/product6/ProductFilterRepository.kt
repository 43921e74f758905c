package app.product6

import app.data.mapping.ResponseMapper
import app.filters.FilterRepository
import app.memory.ProductRepositoryImpl
import app.product.ProductListConfig
import app.product.query.ProductListRequest
import app.product.query.ProductPath
import app.product.query.ProductSearchQuery
import config.CategorySearchEngineKey
import config.SearchEngineKey
import filtering.facetsOf
import io.reactivex.rxjava3.core.Single
import network.searchFilters
import repository.ProductRepository
import utils.remoteConfigString

internal class ProductFilterRepository(
    private val productRepository: ProductRepository,
) : FilterRepository {
    override fun createTask(
        filterRequest: ProductListRequest,
        filters: ArrayList<Filter>,
    ): Single<List<Filterable>> {
        val requestParams = ProductListConfig(
            filters = filters,
            filterRequest = filterRequest
        )
        // Hard cast: any ProductRepository other than ProductRepositoryImpl throws
        // ClassCastException, since remoteDataSource is read from the implementation type.
        val repository = productRepository as ProductRepositoryImpl
        val facets = facetsOf(requestParams.filters)
        val remoteDataSource = repository.remoteDataSource
        val request = requestParams.filterRequest
        // This when compiles without else, so the request is one of these two types. Search falls
        // back to DIGINETICA when remote config has no engine; the category call passes the config
        // value as is, even null.
        val filtersRequest = when (request) {
            is ProductSearchQuery -> remoteDataSource.api.searchFilters(
                request.query,
                facets,
                remoteConfigString(SearchEngineKey) ?: "DIGINETICA",
                0,
                0,
                requestParams.searchMode,
                requestParams.sort
            )
            is ProductPath -> remoteDataSource.api.getCategoryFilters(
                request.path,
                true,
                facets,
                0,
                0,
                requestParams.sort,
                remoteConfigString(CategorySearchEngineKey)
            )
        }
        // Errors from the API call pass through the Single unchanged; only successful responses
        // are mapped.
        return filtersRequest.map(ResponseMapper.Instance)
    }
}
