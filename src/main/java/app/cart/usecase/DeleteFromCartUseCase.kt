package app.cart.usecase

import app.cart3.ChangeProductQuantityAction
import io.reactivex.rxjava3.core.Completable
import product.replacement.CartRepository

/** Takes a product out of the cart: its cart entry (of the given condition and stamps threshold) goes to quantity 0. */
class DeleteFromCartUseCase(private val cartRepository: CartRepository) {

    /** Completes at once when the cart holds no such entry. */
    fun deleteProduct(productCode: String, condition: String?, stampsThresholdId: String?): Completable =
        cartRepository.getCartStore().firstOrError().flatMapCompletable { cart ->
            val entry = cart.entries.firstOrNull {
                it.code == productCode && it.stampsThreshold?.id == stampsThresholdId &&
                    (condition == null || it.product.condition == condition)
            }
            if (entry == null) Completable.complete()
            // An action's quantity is added to what the cart holds of the product: taking all of it out leaves none.
            else ChangeProductQuantityAction(entry.product, 0, stampsThresholdId, null, null).let { held ->
                cartRepository.changeProductQuantity(ChangeProductQuantityAction(entry.product, -held.quantityLimit, stampsThresholdId, null, null))
            }
        }
}
