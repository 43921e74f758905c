package app.checkout

import app.cart.CartStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import product.replacement.CartRepository

/**
 * The bonuses the user can spend on the cart, through the app's cart repository's API; spending them changes the cart's
 * total at the server, so the app's cart is loaded again and the checkout told.
 */
class GetAvailableBonusesUseCase2(private val cartRepository: CartRepository) {
    private val cartStore get() = cartRepository as CartStore

    operator fun invoke(): Single<Int> = cartStore.networkSource.api.getBonuses().map { it.getBonusSum() ?: 0 }

    fun spend(): Completable = cartStore.networkSource.api.applyBonuses(true)
        .flatMap { cartStore.loadCart(false) }
        .doOnSuccess { cartStore.bonusesChanged.onNext(Unit) }
        .ignoreElement()
}
