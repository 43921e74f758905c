/*
 * Cart action wrapping a product card Action2 as its only payload.
 */
package app.cart6

import app.events2.Action2

data class ReferenceProductCardAction(
    val productCardAction: Action2,
) : CartAction()
