package app.product6

import app.memory.ProductRepository.Companion.syncFavorites
import app.product.ProductShort
import app.product.model.ProductFullWithLinkedProducts
import app.story.ProfileCartRepositories
import app.sync.SyncProductsDataUseCase
import deliverydata.DeliveryTypeRepositoryImpl
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import network.ProductsNetworkSourceImpl
import repository.ProductRepository

class ProductsLoader(
  val productsRepository: ProductRepository,
  val syncProductsDataUseCase: SyncProductsDataUseCase,
  val syncStampProductsUseCase: ProfileCartRepositories
) {

  fun loadProducts(
    productCode: String,
    fromRemoteOnly: Boolean = false,
    memberId: String? = null
  ): Flowable<ProductFullWithLinkedProducts> {
    // The cast requires the injected repository to be the app's product repository
    // (app.memory.ProductRepository); any other ProductRepository throws ClassCastException here.
    val repository = productsRepository as app.memory.ProductRepository
    val onCache = repository.getProduct(productCode, memberId)

    // With fromRemoteOnly set, no remote request is built and the remote side is just an empty
    // list.
    val loadFromRemote: Flowable<List<ProductShort>> = if (fromRemoteOnly) {
      Flowable.just(emptyList())
    } else {
      val remoteDataSource = repository.networkSource as ProductsNetworkSourceImpl
      val request = remoteDataSource.api.getRelatedRecommendations(productCode,
          RELATED_SERVICE_TYPE,
          null, null, "0", "20")
          .subscribeOn(Schedulers.io())
      // The two steps run in order: the response's products as short products in the delivery
      // type's stock first, then their favourite flags synced.
      val products = request
          .flatMap { data -> (repository.deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes().map { repository.toShort(data.products, it) } }
          .flatMap { linked -> syncFavorites(repository, linked).toSingleDefault(linked) }
      // An empty list goes out first, then the remote products; errors fall back to the empty list
      Flowable.concat(Flowable.just(emptyList()), products.toFlowable()).onErrorReturnItem(emptyList())
    }

    // The cache and remote streams are combined first, then kept in step with the cart by
    // CombinedProductFunction 0.
    return Flowable.combineLatest(onCache, loadFromRemote) { product, linked -> product to linked }
        .switchMap(CombinedProductFunction(this, 0))
  }

  companion object {
    /** The recommendations' service that the linked products' request names. */
    const val RELATED_SERVICE_TYPE = "RELATED"
  }
}
