package app.search.products

import app.memory.ProductRepository
import app.product.ProductShort
import io.reactivex.rxjava3.core.Single

/** The assistant's recommended products that are in stock, in the order of their ids. */
class SearchProductsInStockByIdsUseCase(private val productRepository: ProductRepository) {
    fun execute(productIds: List<String>): Single<List<ProductShort>> =
        if (productIds.isEmpty()) Single.just(emptyList())
        else productRepository.getProducts(productIds, false).map { products -> products.filter { it.isAvailable } }
}
