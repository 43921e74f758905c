package app.memory

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import actions.FlagAction
import app.delivery8.DeliveryTypesRepository
import deliverydata.DeliveryTypesRepositoryImpl
import favorites.FavoritesMapper
import app.product.favorites.ProductFavoritesRepository
import rx.operators.d3_2
import rx.operators.w0_2
import mappers.ResultMapper
import app.data.mapping.ResponseMapper
import merge.FavoritesMergeMapper
import network.ProductsNetworkSource
import network.ProductsNetworkSourceImpl
import app.product.FavoritesInfo
import app.product.ProductShort
import productmapping.ProductDetailMappers
import productmapping.ProductListMappers
import productmapping.ProductListMappersWithImage
import productmapping.ProductQueryMapper
import productmapping.ProductShortMapper
import productmapping.QueryUrlMapper
import app.product8.ProductsRepository
import transform.ProductTransforms
import zipping.ProductZipper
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
        @JvmField val deliveryTypeRepository: DeliveryTypesRepository) : ProductsRepository, app.product.repository.ProductRepository {

    init {
        ArrayList<Any>()
    }

    /**
     * Both subjects are declared above the init block that uses them, because properties and init
     * blocks run in textual order.
     */
    @JvmField val requestSubject: xh.e_2<Any> = r.a_2.q("create(...)")
    @JvmField val resultSubject: xh.e_2<Any> = r.a_2.q("create(...)")

    init {
        // Requests are processed and their results forwarded to [resultSubject]
        val bufferSize = Flowable.bufferSize()
        val requests = requestSubject.y(ProductRepositoryFunctions(this, 0), false, bufferSize, bufferSize)
        val delayed = jb.a_2.g(requests, 5L, TimeUnit.SECONDS)
        val mapped = delayed.map(ProductTransforms.productsResult)
        w0_2(mapped, gh.e_2.c, 0)
                .A(ProductRepositoryFunctions(this, 1))
                .G()
                .P(resultSubject)
    }

    override fun getProduct(productId: String, deliveryId: String?): d3_2 {
        val source = networkSource as ProductsNetworkSourceImpl
        val product = source.api.getProduct(productId, deliveryId)
        val deliveryTypes = (deliveryTypeRepository as DeliveryTypesRepositoryImpl).getDeliveryTypes()
        val ratings = source.api.getRatings(productId)
        // Product, delivery types and ratings are requested separately and handed together to
        // ProductZipper.
        val zipped = jb.a_2.c0(product, deliveryTypes, ratings, ProductZipper.INSTANCE)
        val mapped = zipped.map(ProductRepositoryFunctions(this, 12))
        val flatMapped = mapped.flatMap(ProductRepositoryFunctions(this, 13))
        return d3_2(2, flatMapped, ProductRepositoryFunctions(this, 14))
    }

    override fun getProducts(productsIds: List<String>, storePath: Boolean): Single<*> {
        val zipped = jb.a_2.b0(
                (networkSource as ProductsNetworkSourceImpl).getProducts(productsIds),
                (deliveryTypeRepository as DeliveryTypesRepositoryImpl).getDeliveryTypes())
        return zipped.map(ResultMapper(this, storePath, 1))
    }

    override fun getFavorites(): Flowable<*> {
        val favorites: Flowable<*>
        // Until the memory source reports loaded, favourites come from the network; after that
        // they are served from memory.
        if (!memorySource.isLoaded) {
            val markLoading: bh.a_2 = jh.c_2(FlagAction(memorySource, true, 2), 2)
            val response = (networkSource as ProductsNetworkSourceImpl).api.getFavorites(true)
            val mapped = response.map(ResponseMapper.favoritesResponse)
            // The flag action on the memory source is chained ahead of the favourites request.
            val loaded = markLoading.f(mapped)
            val zipped = jb.a_2.b0(loaded, (deliveryTypeRepository as DeliveryTypesRepositoryImpl).getDeliveryTypes())
            val flowable = zipped.map(ProductRepositoryFunctions(this, 5)).p()
            val bufferSize = Flowable.bufferSize()
            val flatMapped = flowable.y(ProductRepositoryFunctions(this, 6), false, bufferSize, bufferSize)
            favorites = flatMapped.onErrorResumeNext(ProductRepositoryFunctions(this, 7))
        } else {
            favorites = memorySource.favorites
        }
        // Both branches go through the same favoritesResult transform, so callers see one shape
        // either way.
        return favorites.map(ProductTransforms.favoritesResult)
    }

    /** The favourite flags kept in memory, as the cart reads them. */
    override fun observeFavorites(): Flowable<Map<String, Boolean>> = memorySource.favoritesProcessor.map { it.favorites }

    override fun setFavorite(productCode: String, isFavorite: Boolean): jh.a_2 {
        // Memory is changed before the network call; if that call fails, DispatchingMapper type 0
        // sets the favourite back to !isFavorite and passes the error on.
        val memoryUpdate = memorySource.setFavorite(productCode, isFavorite)
        val api = (networkSource as ProductsNetworkSourceImpl).api
        val updated = memoryUpdate.d(if (isFavorite) api.addToFavorites(productCode) else api.removeFromFavorites(productCode))
        return jh.a_2(3, updated, DispatchingMapper(this, productCode, isFavorite, 0))
    }

    companion object {

        /** Merges the favourite flags of [products] into the memory source. */
        @JvmStatic
        fun syncFavorites(repository: ProductRepository, products: List<ProductShort>): jh.a_2 {
            // With a repeated id the last product's flag wins, as toMap keeps the last value; an
            // empty list gives an empty map.
            val favorites = products.map { it.id to it.isFavorite }.toMap()
            val memorySource = repository.memorySource
            val current = memorySource.favorites.u(FavoritesInfo.EMPTY)
            val merged = current.map(FavoritesMergeMapper(favorites, 10))
            return jh.a_2(5, merged, FavoritesMapper(memorySource, 3))
        }
    }
}
