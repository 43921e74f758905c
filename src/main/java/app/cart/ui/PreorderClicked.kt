/*
 * Action carrying the optional preorder date from a preorder click.
 */
package app.cart.ui

import java.util.Date

data class PreorderClicked(val preOrderDate: Date?): CartStateControllerAction
