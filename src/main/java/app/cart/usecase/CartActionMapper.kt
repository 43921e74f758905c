package app.cart.usecase

import app.cart3.Cart
import delivery.selection.DeliveryTypeSelectTask
import app.delivery8.DeliveryTypesRepository
import delivery4.DeliveryTimeSourceEmpty

class CartActionMapper(
    private val owner: CartUseCase,
    private val kind: Int,
) : eh.i_2<Any, Any> {

    /**
     * kind 0 turns a Cart into a delivery type selection task. Every other kind expects a Pair of
     * cart and favourites map.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val deliveryType = (o as Cart).run {
                    when {
                        // While the cart is loading, DeliveryTimeSourceEmpty is selected instead
                        // of the cart's delivery type.
                        isLoading -> DeliveryTimeSourceEmpty
                        else -> deliveryType
                    }
                }
                jh.c_2(
                    DeliveryTypeSelectTask(
                        deliveryType,
                        (owner.deliveryTypeRepository as DeliveryTypesRepository).deliveryTypeMemorySource
                    ),
                    2
                )
            }

            else -> {
                val pair = o as Pair<*, *>
                val cart = pair.first as Cart
                val favorites = pair.second as Map<String, Boolean>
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
