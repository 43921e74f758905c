package app.product6

import data.ProductRepositoryFunction
import data.ProductRepositoryImpl
import remote.ProductsRemoteDataSource
import repository.ProductRepository
import schedulers.AppSchedulerProvider
import app.credentials.RecommendationService
import usecase.ProductBaseUseCase
import usecase.ProductsInSectionCountUseCase

class ProductsLoader(
  val productsRepository: ProductRepository,
  val syncProductsDataUseCase: ProductBaseUseCase,
  val syncStampProductsUseCase: ProductsInSectionCountUseCase
) {

  fun loadProducts(
    productCode: String,
    fromRemoteOnly: Boolean = false,
    memberId: String? = null
  ): bh.e_2<*> {
    // The cast requires the injected repository to be a ProductRepositoryImpl; any other
    // ProductRepository throws ClassCastException here.
    val repository = productsRepository as ProductRepositoryImpl
    val onCache = repository.getProductDetails(productCode, memberId)

    // With fromRemoteOnly set, no remote request is built and the remote side is just an empty
    // list.
    val loadFromRemote: bh.e_2<*> = if (fromRemoteOnly) {
      bh.e_2.E(emptyList<Any>())
    } else {
      val remoteDataSource = repository.remoteDataSource as ProductsRemoteDataSource
      val request = jb.a_2.b0(
          remoteDataSource.api.getProductsBaseData(productCode,
              jb.b_2.z(ok.b_2.F),
              null, null, "0", "20"),
          (repository.schedulerProvider as AppSchedulerProvider).scheduler()
      )
      // The two ProductRepositoryFunction steps run in order, 8 on the response first, then 9.
      val products: bh.t_2<*> = oh.g_2(
          oh.g_2(request, ProductRepositoryFunction(repository, 8), 1),
          ProductRepositoryFunction(repository, 9),
          0
      )
      // An empty list goes out first, then the remote products; errors fall back to the fallback value
      kh.e0_2(bh.e_2.k(bh.t_2.g(emptyList<Any>()).p(), products.p()), ProductsErrorFallback, 3)
    }

    // The cache and remote streams are combined first, then mapped by CombinedProductFunction 0
    // and then 1.
    return bh.e_2.e(onCache, loadFromRemote, RecommendationService(this, 4))
        .R(CombinedProductFunction(this, 0))
        .R(CombinedProductFunction(this, 1))
  }
}
