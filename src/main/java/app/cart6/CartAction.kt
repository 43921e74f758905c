package app.cart6

import action.Action

/**
 * An action of the cart screen; CartViewModel handles each kind.
 */
abstract class CartAction : Action
