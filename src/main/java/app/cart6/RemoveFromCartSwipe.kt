/*
 * Cart action to remove an entry, carrying only the entry model and no confirmation flag.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

internal data class RemoveFromCartSwipe(
    val cartEntryUiModel: CartEntryUiModel,
) : CartAction()
