/*
 * An RxJava mapping function whose input and output depend on kind.
 */
package app.cart.usecase

import app.cart3.Cart
import delivery.selection.DeliveryTypeSelectTask
import app.delivery8.DeliveryTypesRepository
import delivery4.DeliveryTimeSourceEmpty

class CartActionMapper(
    private val owner: CartUseCase,
    private val kind: Int,
) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (kind) {
            // Kind 0 takes a Cart and returns a Completable that selects its delivery type in the
            // delivery-type memory source. While the cart is loading, DeliveryTimeSourceEmpty is
            // selected instead of the cart's own type.
            0 -> {
                val deliveryType = (o as Cart).run {
                    when {
                        isLoading -> DeliveryTimeSourceEmpty
                        else -> deliveryType
                    }
                }
                io.reactivex.rxjava3.core.Completable.fromAction(
                    DeliveryTypeSelectTask(
                        deliveryType,
                        (owner.deliveryTypeRepository as DeliveryTypesRepository).deliveryTypeMemorySource
                    )
                )
            }

            else -> {
                // Any other kind expects a Pair of a cart and a code-to-favourite map. Any other
                // input fails the cast with a ClassCastException.
                val pair = o as Pair<*, *>
                val cart = pair.first as Cart
                val favorites = pair.second as Map<String, Boolean>
                // Favourite flags come from the map where it names the entry's code. Example: for
                // the map {A: true}, entry A (false) becomes true and entry B keeps its flag.
                cart.copy(
                    entries = cart.entries.map {
                        it.copy(
                            isFavorite = favorites[it.code] ?: it.isFavorite
                        )
                    }
                )
            }
        }
    }
}
