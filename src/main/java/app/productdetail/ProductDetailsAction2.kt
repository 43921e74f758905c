package app.productdetail

import app.events2.Action2

/** A user action on the product details screen: a tab, a button, a review's like or dislike, an option. */
sealed class ProductDetailsAction2 : Action2
