package app.productdetail

import app.module.Effect

/** A one-off event of the product details screen (its observer's kind 1). */
sealed interface ProductDetailsEvent : Effect

/** A review the user wrote was sent: the screen shows a snack bar. */
object ReviewSent : ProductDetailsEvent
