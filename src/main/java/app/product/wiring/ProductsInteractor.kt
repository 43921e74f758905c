package app.product.wiring

import app.paging.PagingStateSource
import app.product.ProductListConfig
import io.reactivex.rxjava3.core.Flowable
import catalog.BonusServiceRepository
import catalog.ProductRepository
import catalog.ProductSortRepository
import app.story.FeedCombiner

class ProductsInteractor(
    val productRepository: ProductRepository,
    val productSortRepository: ProductSortRepository,
    val productFilterRepository: BonusServiceRepository,
    val syncProductsDataUseCase: FeedCombiner
) {

    fun loadProducts(productRequestParams: ProductListConfig, keyPublisher: Flowable): Flowable {
        return productSortRepository.saveSelectedSort(selectedSortCode = productRequestParams.sortTypeCode)
            .e(PagingStateSource(keyPublisher) { key ->
                val requestParams: ProductListConfig = productRequestParams.addPageKey(key)

                productRepository.getProducts(requestParams)
            })
            .R(ProductsMapper(this, 1))
    }
}
