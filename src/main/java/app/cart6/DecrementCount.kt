/*
 * A CartAction that carries the cart entry the DecrementCount action targets.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class DecrementCount(val cartEntryUiModel: CartEntryUiModel) : CartAction()
