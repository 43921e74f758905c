/*
 * A CartAction that carries the single cart entry it applies to.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class AddToFavorites(val cartEntryUiModel: CartEntryUiModel) : CartAction()
