package app.cart4

import app.events2.Action2
import app.product.Product

/** A change of a product's quantity in the cart, as the cart's action handler takes it. */
abstract class CartAction : Action2 {
    abstract val product: Product
    abstract val thresholdId: String?
}
