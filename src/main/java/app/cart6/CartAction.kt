package app.cart6

import app.events2.Action2 as Action

/**
 * An action of the cart screen; CartViewModel handles each kind.
 */
abstract class CartAction : Action
