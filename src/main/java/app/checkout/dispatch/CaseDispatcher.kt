package app.checkout.dispatch

import app.cart3.ChangeProductQuantityAction
import app.product.Product
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * One rx mapping step for several chains, [case] telling which, with [owner] the object the step
 * reads from. Case 20: the product details found for a quantity change (a [ValueBox], empty when
 * none were found) give the change for those details, or the change as it came. Case 6: the stored
 * age confirmation (a [ValueBox], empty while none is stored) as a single, an error while none is.
 * Case 19: replacement products, re-sent with the cart's quantities each time the cart changes.
 * Case 17: the user's default address (a [ValueBox], empty when there is none) for the delivery map.
 */
class CaseDispatcher(private val owner: Any, private val case: Int) : Function<Any, Any> {

    override fun apply(input: Any): Any = when (case) {
        20 -> {
            val change = owner as ChangeProductQuantityAction
            val details = (input as ValueBox<*>).value as Product?
            if (details != null) change.copy(product = details) else change
        }

        6 -> (input as ValueBox<*>).value?.let { Single.just(it) }
            ?: Single.error<Any>(NoSuchElementException("no age confirmation stored"))

        // The replacements found for a product, kept in step with the cart.
        19 -> (owner as app.cart.usecase.CartProductSync).syncProductsDataUseCase.sync(input as List<*>)

        // The addresses as last loaded (from the network when none are kept); the default one, if any.
        17 -> ((owner as app.location.UserProfileUseCase).userProfileRepository as app.pickup.UserProfileRepository)
            .getUserAddresses(false).firstOrError().map { addresses -> ValueBox(addresses.firstOrNull { it.isDefault }) }

        else -> throw IllegalArgumentException("no mapping step $case")
    }
}
