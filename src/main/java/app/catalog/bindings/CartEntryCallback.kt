package app.catalog.bindings

import app.cart6.IncrementCount
import app.parcel2.CartEntryUiModel
import cartentry.CartEntryActionCallback

/**
 * The callback a row holder sets on its entry card: the card's taps reach the [holder]'s action processor with
 * the row's [item]. [kind] 0 is the cart list's row ([CartEntryViewHolder] with a [CartEntryUiModel]); kind 1,
 * the order details' row, is not in the build.
 */
class CartEntryCallback(
    @JvmField val holder: Any,
    @JvmField val item: Any,
    @JvmField val kind: Int,
) : CartEntryActionCallback {

    /** The card's increment button: one more of the row's product. */
    fun onIncrementClick() {
        if (kind == 0) {
            (holder as CartEntryViewHolder).actionProcessor.handle(IncrementCount(item as CartEntryUiModel))
        }
    }

    /** The card's counter has shown its state; the cart's rows take no action on it. */
    fun onCounterShown() = Unit
}
