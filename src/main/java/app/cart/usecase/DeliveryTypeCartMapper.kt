package app.cart.usecase

import analytics.params2.CartEntryEventParams
import cart.CartActionBuilder
import app.cart.CartStore
import app.address.geocode.TaskRunnable
import app.product.Product
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery
import delivery4.SpecialOrder
import delivery4.TimeSlotDelivery
import option.AdditionalOption
import ru.av.domain.entities.exception.MissingDeliveryTypeException
import ru.av.domain.entities.exception.MissingTimeslotException

/**
 * Checks the delivery type before an item goes into the cart. Only a time slot delivery without a
 * slot and an unavailable time source lead to an exception.
 */
class DeliveryTypeCartMapper(
    private val itemFactory: CartItemFactory,
    private val item: Product,
    private val productCode: String,
    private val addParams: AdditionalOption,
    private val config: CartEntryEventParams,
) : eh.i_2<DeliveryType, bh.a_2> {

    override fun apply(deliveryType: DeliveryType): bh.a_2 {
        return when (deliveryType) {
            is TimeSlotDelivery -> {
                if (deliveryType.timeSlot == null) {
                    bh.a_2.l(MissingTimeslotException())
                } else {
                    jh.d_2.a
                }
            }

            is QuickDelivery -> jh.d_2.a
            is SpecialOrder -> jh.d_2.a
            // The cart change is built the same way as a normal add, handed to the in-memory cart
            // source, and then followed by MissingDeliveryTypeException.
            DeliveryTimeSourceUnavailable -> {
                val cartChange = CartItemFactory.buildCartItem(
                    product = item,
                    productCode = productCode,
                    additionalOption = addParams,
                    config = config
                )
                // Both casts require these concrete types; any other repository or source throws
                // ClassCastException here.
                val memorySource = (itemFactory.cartRepository as CartStore).memorySource as CartActionBuilder
                jh.c_2(TaskRunnable(7, memorySource, cartChange), 2)
                    .d(bh.a_2.l(MissingDeliveryTypeException()))
            }

            DeliveryTimeSourceEmpty -> jh.d_2.a
        }
    }
}
