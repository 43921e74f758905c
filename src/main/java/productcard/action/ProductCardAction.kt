package productcard.action

import app.events2.Action2

/** The actions of a product card: open it, favourite it, share it, change its quantity in the cart. */
abstract class ProductCardAction : Action2
