/*
 * UI event asking to delete the given entry from the cart.
 */
package cart.ui.state

import app.parcel2.CartEntryUiModel

internal data class RemoveFromCart(val item: CartEntryUiModel) : UiEvent
