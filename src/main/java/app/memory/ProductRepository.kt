package app.memory

import actions.FlagAction
import app.delivery8.DeliveryTypesRepository
import deliverydata.DeliveryTypesRepositoryImpl
import favorites.FavoritesMapper
import app.product.favorites.ProductFavoritesRepository
import rx.operators.d3_2
import rx.operators.e0_2
import rx.operators.w0_2
import mappers.ResultMapper
import app.data.mapping.ResponseMapper
import merge.FavoritesMergeMapper
import network.ProductsNetworkSource
import network.ProductsNetworkSourceImpl
import concurrent.zip.g_2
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
        @JvmField val deliveryTypeRepository: DeliveryTypesRepository) : ProductsRepository {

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
        val bufferSize = bh.e_2.a
        val requests = requestSubject.y(ProductRepositoryFunctions(this, 0), false, bufferSize, bufferSize)
        val delayed = jb.a_2.g(requests, 5L, TimeUnit.SECONDS)
        val mapped = e0_2(delayed, ProductTransforms.productsResult, 1)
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
        val mapped = g_2(zipped, ProductRepositoryFunctions(this, 12), 1)
        val flatMapped = g_2(mapped, ProductRepositoryFunctions(this, 13), 0)
        return d3_2(2, flatMapped, ProductRepositoryFunctions(this, 14))
    }

    override fun getProducts(productsIds: List<String>, storePath: Boolean): g_2 {
        val zipped = jb.a_2.b0(
                (networkSource as ProductsNetworkSourceImpl).getProducts(productsIds),
                (deliveryTypeRepository as DeliveryTypesRepositoryImpl).getDeliveryTypes())
        return g_2(zipped, ResultMapper(this, storePath, 1), 1)
    }

    override fun getFavorites(): e0_2 {
        val favorites: bh.e_2<*>
        // Until the memory source reports loaded, favourites come from the network; after that
        // they are served from memory.
        if (!memorySource.isLoaded) {
            val markLoading: bh.a_2 = jh.c_2(FlagAction(memorySource, true, 2), 2)
            val response = (networkSource as ProductsNetworkSourceImpl).api.getFavorites(true)
            val mapped = g_2(response, ResponseMapper.favoritesResponse, 1)
            // The flag action on the memory source is chained ahead of the favourites request.
            val loaded = markLoading.f(mapped)
            val zipped = jb.a_2.b0(loaded, (deliveryTypeRepository as DeliveryTypesRepositoryImpl).getDeliveryTypes())
            val flowable = g_2(zipped, ProductRepositoryFunctions(this, 5), 1).p()
            val bufferSize = bh.e_2.a
            val flatMapped = flowable.y(ProductRepositoryFunctions(this, 6), false, bufferSize, bufferSize)
            favorites = e0_2(flatMapped, ProductRepositoryFunctions(this, 7), 2)
        } else {
            favorites = memorySource.favorites
        }
        // Both branches go through the same favoritesResult transform, so callers see one shape
        // either way.
        return e0_2(favorites, ProductTransforms.favoritesResult, 1)
    }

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
            val merged = g_2(current, FavoritesMergeMapper(favorites, 10), 1)
            return jh.a_2(5, merged, FavoritesMapper(memorySource, 3))
        }
    }
}
