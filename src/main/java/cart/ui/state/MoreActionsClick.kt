/*
 * UI event for a cart entry's more-actions button, handed on to the options handler.
 */
package cart.ui.state

import app.parcel2.CartEntryUiModel

internal data class MoreActionsClick(val cartEntryUiModel: CartEntryUiModel) : UiEvent
