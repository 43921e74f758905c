/*
 * Turns an option picked in a selection sheet into an out-of-stock screen event: the option id
 * indexes the FlowRetry entries, and the payload must be a CartEntryUiModel. A missing payload, an
 * unknown id, another payload type or any other option all end at NoneEvent.NONE.
 */
package app.outofstock

import app.parcel2.CartEntryUiModel
import app.cart.ui2.FlowRetry as OutOfStockOption
import cart.ui.state.FindReplacement
import cart.ui.state.NoneEvent
import cart.ui.state.UiEvent as OutOfStockAction
import cart.ui.state.RemoveFromCart
import app.selection.OptionSelected as OptionsFragmentAction

class OptionsActionMapper : (OptionsFragmentAction) -> OutOfStockAction {

    override fun invoke(source: OptionsFragmentAction): OutOfStockAction {
        if (source.payload != null) {
            // getOrNull gives null for an id outside the entries, such as -1 or an id equal to the
            // entry count, and this leads to NONE instead of an exception.
            val option = OutOfStockOption.entries.getOrNull(source.optionId)
            val entry = source.payload as? CartEntryUiModel
            val result = if (entry != null) {
                when (option) {
                    OutOfStockOption.FIND_REPLACEMENT -> FindReplacement(entry)
                    OutOfStockOption.REMOVE_FROM_CART -> RemoveFromCart(entry)
                    else -> null
                }
            } else {
                null
            }
            if (result != null) {
                return result
            }
        }
        return NoneEvent.NONE
    }
}
