/*
 * Cart action to remove one entry, with a flag for whether removal is confirmed.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

internal data class RemoveFromCart(
    val cartEntryUiModel: CartEntryUiModel,
    val isConfirmed: Boolean,
) : CartAction()
