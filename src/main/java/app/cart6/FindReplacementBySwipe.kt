/*
 * Cart intent carrying one cart entry through CartIntent's cartEntryUiModel property.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class FindReplacementBySwipe(
    override val cartEntryUiModel: CartEntryUiModel,
) : CartIntent()
