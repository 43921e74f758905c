package app.cart.usecase

import app.cart.CartStore
import app.error3.Logger2
import cart.CartMemorySource
import delivery4.DeliveryTimeSourceUnavailable
import deliverydata.DeliveryTypeRepositoryImpl
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Flowables
import product.replacement.CartRepository
import app.memory.ProductRepository
import deliverytype.DeliveryTypeRepository

/**
 * Bundles the cart, product and delivery type repositories in one object.
 */
class CheckoutDependencies(
    val cartRepository: CartRepository,
    val productsRepository: ProductRepository,
    val deliveryTypeRepository: DeliveryTypeRepository
) {
    /**
     * The add held back for want of a delivery (DeliveryTypeCartMapper's), made once a delivery is chosen: the product
     * looked up again for that delivery (CartEventHandler's kind 0), then put into the cart and the held add dropped (its kind 1).
     */
    @Suppress("UNCHECKED_CAST")
    fun applyPostponedProductAction(): Flowable<Any> {
        val held = ((cartRepository as CartStore).memorySource as CartMemorySource).postponesProductAction
        val chosen = (deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource.deliveryTypes
            .map { it != DeliveryTimeSourceUnavailable }
            .distinctUntilChanged()
        return Flowables.combineLatest(chosen, held)
            .filter { (isChosen, box) -> isChosen && box.value != null }
            .map { it.second }
            .concatMap { CartEventHandler(this, 0).apply(it) as Flowable<Any> }
            // A failed add is logged; the add stays held for the next delivery chosen.
            .concatMapSingle { (CartEventHandler(this, 1).apply(it) as Single<Any>).doOnError { Logger2.e(it) }.onErrorReturnItem(it) }
    }
}
