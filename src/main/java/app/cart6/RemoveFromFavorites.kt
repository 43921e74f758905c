/*
 * Cart action named for favorites removal, carrying one cart entry model.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

internal data class RemoveFromFavorites(
    val cartEntryUiModel: CartEntryUiModel,
) : CartAction()
