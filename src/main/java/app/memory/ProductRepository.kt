package app.memory

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.processors.PublishProcessor
import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository
import app.product.favorites.ProductFavoritesRepository
import network.ProductsNetworkSource
import network.ProductsNetworkSourceImpl
import app.network.model.ProductFullNetworkData
import app.network.model.RatingsOnPointsNetworkData
import app.network.model.CatalogProductsNetworkData
import app.paging.PagingParams
import app.product.CatalogProducts
import app.product.FavoritesInfo
import app.product.ProductListConfig
import app.product.ProductSort
import app.product.query.ProductPath
import app.product.query.ProductSearchQuery
import app.product.Product
import app.product.ProductShort
import app.product.model.ProductFull
import delivery4.DeliveryType
import productmapping.ProductDetailMappers
import productmapping.ProductListMappers
import productmapping.ProductListMappersWithImage
import productmapping.ProductNetworkDataToProductShortMapperParam
import productmapping.ProductQueryMapper
import productmapping.ProductShortMapper
import productmapping.QueryUrlMapper
import java.util.concurrent.TimeUnit

class ProductRepository(
        @JvmField val networkSource: ProductsNetworkSource,
        @JvmField val memorySource: ProductFavoritesRepository,
        @JvmField val productShortMapper: ProductShortMapper,
        @JvmField val catalogProductsForOccPathMapper: ProductListMappers,
        @JvmField val catalogProductsMapper: ProductListMappersWithImage,
        queryUrlMapper: QueryUrlMapper,
        @JvmField val productListConfigToProductListRequestParamsMapper: ProductQueryMapper,
        @JvmField val productFullNetworkDataToProductFullMapper: ProductDetailMappers,
        @JvmField val deliveryTypeRepository: DeliveryTypeRepository) : app.product.repository.ProductRepository, repository.ProductRepository {

    init {
        ArrayList<Any>()
    }

    /**
     * Both subjects are declared above the init block that uses them, because properties and init
     * blocks run in textual order.
     */
    @JvmField val requestSubject: PublishProcessor<Any> = PublishProcessor.create()
    @JvmField val resultSubject: PublishProcessor<Any> = PublishProcessor.create()

    init {
        // Requests are processed and their results forwarded to [resultSubject]
        // (5 s after each, a repeated one dropped, resubscribed on error).
        requestSubject.delay(5L, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .retry()
                .subscribe(resultSubject)
    }

    fun getProduct(productId: String, deliveryId: String?): Flowable<ProductFull> {
        val source = networkSource as ProductsNetworkSourceImpl
        val product = source.api.getProductDetails(productId, deliveryId.orEmpty())
        val deliveryTypes = (deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()
        val ratings = source.api.getProductRatings(productId)
        // Product, delivery types and ratings are requested separately and handed on together.
        val zipped = Single.zip(product, deliveryTypes, ratings, Function3<ProductFullNetworkData, DeliveryType, RatingsOnPointsNetworkData, ProductFull> { data, type, rating ->
            productFullNetworkDataToProductFullMapper.toProductFull(data, type, rating)
        })
        // Favourites are synced from the product, which is then kept in memory and observed from there.
        val synced = zipped.flatMap { full -> syncFavorites(this, listOf(full)).toSingleDefault(full) }
        return synced.flatMapPublisher { full ->
            Completable.fromAction { memorySource.saveProductFull(full) }
                .andThen(memorySource.observeFavorites(full.code, full.condition))
        }
    }

    fun getProducts(productsIds: List<String>, storePath: Boolean): Single<List<ProductShort>> {
        val zipped = Single.zip(
                (networkSource as ProductsNetworkSourceImpl).getProducts(productsIds),
                (deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()) { data, type -> toShort(data.products, type) }
        return zipped.flatMap { products -> syncFavorites(this, products).toSingleDefault(products) }
    }

    /**
     * A page of a product list (a collection's or category's path, or a search by text) with the request's sort and
     * chosen filters; its products carry the delivery type's stock and their favourite flags are synced.
     */
    fun getProducts(config: ProductListConfig): Single<CatalogProducts> {
        val api = (networkSource as ProductsNetworkSourceImpl).api
        val page = config.pageKey as? PagingParams ?: PagingParams()
        // The chosen filter values as the API's facets: category:value pairs.
        val facets = config.filters.flatMap { category -> category.values.filter { it.isSelected }.map { "${category.id}:${it.id}" } }.joinToString(":")
        val response: Single<CatalogProductsNetworkData> = when (val lookup = config.filterRequest) {
            is ProductPath -> api.searchByOccPath(lookup.path, facets, "", page.page, page.pageSize, true, config.code.orEmpty(), config.sortTypeCode)
            is ProductSearchQuery -> api.searchProducts(lookup.queryString, true, facets, page.page, page.pageSize, config.sortTypeCode, "")
        }
        val mappers = catalogProductsForOccPathMapper
        val zipped = Single.zip(response, (deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()) { data, type ->
            CatalogProducts(
                toShort(data.results.orEmpty(), type),
                data.facets.orEmpty().map(mappers.productFilterCategoryMapper::toFilterCategory),
                data.sorts.orEmpty().map { ProductSort(it.code, it.name, it.isSelected) },
                // The page's heading names the collection too (its screen's title).
                null, data.categoryId, data.h1SeoMobile ?: data.h1Seo, data.h1SeoMobile ?: data.h1Seo, null, null, null, data.pagination?.totalNumberOfResults,
            )
        }
        return zipped.flatMap { catalog -> syncFavorites(this, catalog.productsList).toSingleDefault(catalog) }
    }

    fun getFavorites(): Flowable<List<ProductShort>> {
        val favorites: Flowable<List<ProductShort>>
        // Until the memory source reports loaded, favourites come from the network; after that
        // they are served from memory.
        if (!memorySource.pending) {
            val markLoading = Completable.fromAction { memorySource.pending = true }
            val response = (networkSource as ProductsNetworkSourceImpl).api.getFavoriteList(true)
            val mapped = response.map { it.productsList.orEmpty() }
            // The flag action on the memory source is chained ahead of the favourites request.
            val loaded = markLoading.andThen(mapped)
            val zipped = Single.zip(loaded, (deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()) { list, type -> toShort(list, type) }
            val flowable = zipped.toFlowable()
            val flatMapped = flowable.flatMap { products ->
                syncFavorites(this, products).andThen(Completable.fromAction { memorySource.favorites.onNext(products) })
                        .andThen(memorySource.favorites)
            }
            favorites = flatMapped.onErrorResumeNext { _: Throwable -> memorySource.favorites }
        } else {
            favorites = memorySource.favorites
        }
        // Both branches are read against the favourite flags in memory, so a product taken out of
        // the favourites leaves the list either way.
        return Flowable.combineLatest(favorites, observeFavorites()) { products, flags ->
            products.filter { flags[it.code] ?: it.isFavorite }
        }
    }

    /** The favourite flags kept in memory, as the cart reads them. */
    override fun observeFavorites(): Flowable<Map<String, Boolean>> = memorySource.favoritesProcessor.map { it.favorites }

    fun setFavorite(productCode: String, isFavorite: Boolean): Completable {
        // Memory is changed before the network call; if that call fails, the favourite is set back
        // to !isFavorite and the error is passed on.
        val memoryUpdate = memorySource.setFavorite(productCode, isFavorite)
        val api = (networkSource as ProductsNetworkSourceImpl).api
        val updated = memoryUpdate.andThen(if (isFavorite) api.addFavorite(productCode) else api.removeFavorite(productCode))
        return updated.onErrorResumeNext { error -> memorySource.setFavorite(productCode, !isFavorite).andThen(Completable.error(error)) }
    }

    /** The codes that the last [clearFavorites] took out, which [restoreFavorites] puts back. */
    private var clearedFavorites: List<String> = emptyList()

    /** Takes every favourite out (in memory and on the server), keeping their codes for a restore. */
    fun clearFavorites(): Completable = getFavorites().firstOrError().flatMapCompletable { products ->
        clearedFavorites = products.map { it.code }
        Completable.concat(clearedFavorites.map { setFavorite(it, false) })
    }

    /** Puts back the favourites that the last clear took out. */
    fun restoreFavorites(): Completable = Completable.defer { Completable.concat(clearedFavorites.map { setFavorite(it, true) }) }

    fun toShort(list: List<*>, type: DeliveryType): List<ProductShort> {
        val mapper = productShortMapper.createMapper(ProductNetworkDataToProductShortMapperParam(type), null)
        return list.map(mapper)
    }

    companion object {

        /** Merges the favourite flags of [products] into the memory source. */
        @JvmStatic
        fun syncFavorites(repository: ProductRepository, products: List<Product>): Completable {
            // With a repeated id the last product's flag wins, as toMap keeps the last value; an
            // empty list gives an empty map.
            val favorites = products.map { it.code to it.isFavorite }.toMap()
            val memorySource = repository.memorySource
            val current = memorySource.favoritesProcessor.first(FavoritesInfo.EMPTY)
            val merged = current.map { it.copy(favorites = it.favorites + favorites) }
            return merged.flatMapCompletable(memorySource::updateFavorites)
        }
    }
}
