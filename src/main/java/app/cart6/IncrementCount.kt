/*
 * Cart action whose only data is the cart entry it applies to.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class IncrementCount(
    val cartEntryUiModel: CartEntryUiModel,
) : CartAction()
