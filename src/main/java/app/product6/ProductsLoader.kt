package app.product6

import app.product.model.ProductFull
import app.story.ProfileCartRepositories
import app.sync.SyncProductsDataUseCase
import io.reactivex.rxjava3.core.Flowable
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
  ): Flowable<ProductFull> {
    // The cast requires the injected repository to be the app's product repository
    // (app.memory.ProductRepository); any other ProductRepository throws ClassCastException here.
    val repository = productsRepository as app.memory.ProductRepository
    // The product's details, kept in memory and observed from there. The linked products' request
    // (getProductsBaseData) and its sync with the cart wait for their endpoint and steps
    // (ProductRepositoryFunction, CombinedProductFunction), absent from the build; fromRemoteOnly
    // asked for them alone.
    return repository.getProduct(productCode, memberId)
  }
}
