/*
 * Cart action whose only data is the cart entry the click refers to.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class MoreActionsClick(
    val cartEntryUiModel: CartEntryUiModel,
) : CartAction()
