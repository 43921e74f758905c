/*
 * Wraps one of three kinds of e-commerce analytics event behind one ECommerceEvent2. Each
 * constructor builds a different delegate and getEvent forwards to it. The two-argument
 * constructor wraps a ProductDetailsEvent, the two cart constructors convert the product with
 * DeliveryIconMapper into a CartItemEvent, and the six-argument one builds a purchase event for
 * several products.
 */
package app.analytics

import analytics.params.ECommerceEvent2
import analytics.params2.CartEntryEventParams
import analytics4.CartItemEvent
import app.analytics.events.ProductDetailsEvent
import app.order.DeliveryType
import app.product.Product
import app.purchase.PurchaseEventBuilder
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import view.shape.DeliveryIconMapper

class CartEventAdapter : ECommerceEvent2 {

    private val delegate: ECommerceEvent2

    constructor(product: Product, cartEntryParams: CartEntryEventParams) {
        delegate = ProductDetailsEvent(
            cartEntryParams.listingContext,
            cartEntryParams.listingName,
            cartEntryParams.listingPosition,
            cartEntryParams.screenName,
            product
        )
    }

    /**
     * Takes the same parameters as the next constructor in another order; the only difference is
     * the last CartItemEvent argument, 1 here and 0 there, so swapping the argument order picks
     * the other one.
     */
    constructor(product: Product, addedToCart: Boolean, cartEntryParams: CartEntryEventParams) {
        val converter = DeliveryIconMapper()

        // Passes a fresh CartEntryEventParams copied field by field rather than the caller's
        // instance.
        val ecommerceCartItem = converter.toApp(
            product,
            CartEntryEventParams(
                cartEntryParams.listingPosition,
                cartEntryParams.quantityAdded,
                cartEntryParams.screenName,
                cartEntryParams.listingName,
                cartEntryParams.listingContext
            )
        )

        delegate = CartItemEvent(addedToCart, ecommerceCartItem, 1)
    }

    constructor(cartEntryParams: CartEntryEventParams, addedToCart: Boolean, product: Product) {
        val converter = DeliveryIconMapper()

        val ecommerceCartItem = converter.toApp(
            product,
            CartEntryEventParams(
                cartEntryParams.listingPosition,
                cartEntryParams.quantityAdded,
                cartEntryParams.screenName,
                cartEntryParams.listingName,
                cartEntryParams.listingContext
            )
        )

        delegate = CartItemEvent(addedToCart, ecommerceCartItem, 0)
    }

    constructor(
        orderCode: String,
        amount: Double,
        paymentCode: String,
        deliveryType: DeliveryType,
        product: List<Product>,
        deliveryTime: String?
    ) {
        // The purchase event receives the enum constant's name in lower case, so renaming a
        // DeliveryType constant changes the reported value.
        val type = deliveryType.name.lowercase()

        // Each product gets its own DeliveryIconMapper and is converted with null entry params and
        // true, unlike the cart constructors.
        val list = product.map { (DeliveryIconMapper().toApp(it, null, true)) }

        delegate = PurchaseEventBuilder(
            orderCode,
            amount,
            paymentCode,
            type,
            ArrayList(list),
            deliveryTime
        )
    }

    override fun getEvent(): ECommerceEvent {
        return delegate.getEvent()
    }
}
