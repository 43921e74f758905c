/*
 * A CartAction that carries the cart alert UI model that was clicked.
 */
package app.cart6

import app.parcel2.CartAlertUiModel

data class CartAlertClick(val item: CartAlertUiModel) : CartAction()
