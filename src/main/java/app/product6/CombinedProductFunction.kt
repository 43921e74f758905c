package app.product6

import app.cart3.Cart
import app.product.model.ProductFullWithLinkedProducts
import app.sync.SyncProductsCombiner
import app.sync.SyncStampProductsCombiner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Id 0 expects a Pair; every other id expects ProductFullWithLinkedProducts.
 */
class CombinedProductFunction(
    private val owner: ProductsLoader,
    private val id: Int,
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = when (id) {
        0 -> {
            val productWithLinkedProducts = t as Pair<*, *>
            val useCase = owner.syncProductsDataUseCase

            // combineLatest emits nothing until cart, products and delivery types have each
            // emitted once.
            Observable.combineLatest(
                Observable.just(productWithLinkedProducts),
                useCase.cartStore.observe(),
                useCase.productRepository.observeProducts(),
                useCase.deliveryTypesRepository.store.changes,
                SyncProductsCombiner(useCase, 0)
            ).map(FunctionMapper.mapper1)
        }

        else -> {
            val productFullWithLinkedProducts = t as ProductFullWithLinkedProducts
            val useCase = owner.syncStampProductsUseCase

            // defaultIfEmpty makes a cart stream that completes without a value count as
            // Cart.EMPTY.
            Observable.combineLatest(
                Observable.just(productFullWithLinkedProducts),
                useCase.userProfileRepository.store.updates,
                useCase.cartStore.observe().defaultIfEmpty(Cart.EMPTY),
                SyncStampProductsCombiner(useCase, 2)
            )
        }
    }
}
