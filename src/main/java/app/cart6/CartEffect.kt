package app.cart6

import app.module.Effect

/**
 * A one-off effect of the cart screen (a message, a dialog, a navigation).
 */
abstract class CartEffect : Effect
