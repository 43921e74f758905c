/*
 * Wraps an AppMetrica cart item in either an add-to-cart or a remove-from-cart e-commerce event,
 * chosen by identifier, after tagging the product's payload with the boolean flag; getEvent
 * returns that built event.
 */
package analytics4

import analytics.params.ECommerceEvent2
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent

class CartItemEvent(isFirstAddition: Boolean, eCommerceCartItem: ECommerceCartItem, identifier: Int) : ECommerceEvent2 {
    private val event: ECommerceEvent

    override fun getEvent(): ECommerceEvent {
        return event
    }

    init {
        // Any identifier other than 1 means an addition. The flag is written under a different key
        // for each direction, and only when the product already has a non-null payload.
        if (identifier != 1) {
            eCommerceCartItem.product.payload?.put("isFirstAddition", isFirstAddition.toString())
            event = ECommerceEvent.addCartItemEvent(eCommerceCartItem)
        } else {
            eCommerceCartItem.product.payload?.put("isLastRemoval", isFirstAddition.toString())
            event = ECommerceEvent.removeCartItemEvent(eCommerceCartItem)
        }
    }
}
