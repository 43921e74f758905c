/*
 * UI event asking to find a replacement for the given cart entry.
 */
package cart.ui.state

import app.parcel2.CartEntryUiModel

internal data class FindReplacement(val item: CartEntryUiModel) : UiEvent
