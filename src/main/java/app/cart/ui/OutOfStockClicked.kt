/*
 * Action carrying the product code from an out-of-stock click.
 */
package app.cart.ui

data class OutOfStockClicked(val productCode: String): CartStateControllerAction
