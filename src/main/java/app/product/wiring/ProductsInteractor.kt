package app.product.wiring

import analytics.params2.CartEntryEventParams
import app.paging.LoadInitial
import app.paging.LoadingState
import app.paging.mapData
import app.paging.PagingParams
import app.paging.PagingStateSource
import app.product.CatalogProducts
import app.memory.MemoryRepository
import app.product.favorites.ProductStateUpdateTask
import app.product.ProductListConfig
import app.product.ProductShort
import app.product.ProductsPayload
import app.catalog.events.FiltersChanged
import app.filter.ui.FilterCategoryUiModel
import app.product.query.ProductSearchQuery
import app.productlist.ProductListConfigOptional
import app.productcard2.ProductUiFactory
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.reactivestreams.Publisher
import product.ui.ProductCardWrapperUiModel
import bonus.BonusServiceRepository
import repository.ProductRepository
import repository.ProductSortRepository
import app.sync.SyncProductsDataUseCase as FeedCombiner
import app.memory.ProductRepository as CatalogProductRepository

class ProductsInteractor(
    val productRepository: ProductRepository,
    val productSortRepository: ProductSortRepository,
    val productFilterRepository: BonusServiceRepository,
    val syncProductsDataUseCase: FeedCombiner
) {

    fun loadProducts(productRequestParams: ProductListConfig, keyPublisher: Publisher<*>): Flowable<LoadingState> {
        return productSortRepository.saveSelectedSort(selectedSortCode = productRequestParams.sortTypeCode)
            .andThen(PagingStateSource(keyPublisher) { key ->
                val requestParams: ProductListConfig = productRequestParams.addPageKey(key)

                // A page's sorts are kept (kind 0), then its products and payload are handed on.
                (productRepository as CatalogProductRepository).getProducts(requestParams)
                    .flatMap { ProductsMapper(this, 0).apply(it) as Single<CatalogProducts> }
                    // The page's filters are kept for the list's query, with the request's chosen values (the filters sheet reads them).
                    .doOnSuccess { catalog ->
                        ProductStateUpdateTask((productFilterRepository as MemoryRepository).memorySource, productRequestParams.filterRequest,
                            catalog.filterCategories, productRequestParams.filters.flatMap { category -> category.values.filter { it.isSelected } }, 1).run()
                    }
                    .map(::toPage)
            })
            .switchMap { ProductsMapper(this, 1).apply(it) as Publisher<LoadingState> }
    }

    /** The request of a product list's config: its lookup (none: a search with no text), sort, chosen filters and listing. */
    fun createRequest(config: ProductListConfigOptional): ProductListConfig =
        ProductListConfig(filterRequest = config.filterRequest ?: ProductSearchQuery(""), sortTypeCode = config.sortTypeCode, condition = config.condition,
            screenName = config.screenName, listingContext = config.listingContext, listingName = config.listingName)
            .applyConfigEvent(FiltersChanged(config.filters.filterIsInstance<FilterCategoryUiModel>()))

    /**
     * The list's pages from its first as cards, kept in step with the cart; [actions] ask for the next page or a
     * refresh.
     */
    fun getPagedProducts(request: ProductListConfig, actions: Publisher<*>, cards: ProductUiFactory): Flowable<LoadingState> =
        loadProducts(request, Flowable.fromPublisher(actions).startWithItem(LoadInitial(PagingParams()))).map { state ->
            val toCards = { data: List<Any?> ->
                data.mapIndexed { index, product ->
                    ProductCardWrapperUiModel(cards.toUiModel(true, product as ProductShort,
                        CartEntryEventParams(request.screenName.orEmpty(), request.listingName.orEmpty(), request.listingContext.orEmpty(), index)))
                }
            }
            state.mapData(toCards)
        }

    companion object {
        /** A page's products and its payload (the merged `ResponseMapper`'s index 27, moved here). */
        @JvmStatic
        fun toPage(catalog: CatalogProducts): Pair<List<*>, Any?> =
            catalog.productsList to ProductsPayload(catalog.categoryId, catalog.category, catalog.collectionName, catalog.title, catalog.description, catalog.bannerImage, catalog.showGradient, catalog.totalSize)
    }
}
