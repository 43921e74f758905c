package app.cart.ui

/** What the cart button of a product (its state controller) asks for: add, remove, preorder, replace, ... */
interface CartStateControllerAction : app.events2.Action2
