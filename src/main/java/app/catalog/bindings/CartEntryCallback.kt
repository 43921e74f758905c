package app.catalog.bindings

import app.cart6.IncrementCount
import app.order.ui.ProductItem
import app.parcel2.CartEntryUiModel
import model.AddToCartClicked
import cartentry.CartEntryActionCallback

/**
 * The callback a row holder sets on its entry card: the card's taps reach the [holder]'s action processor with
 * the row's [item]. [kind] 0 is the cart list's row ([CartEntryViewHolder] with a [CartEntryUiModel]); kind 1
 * the order details' row (`app.binding2.CartEntryViewHolder` with a [ProductItem]).
 */
class CartEntryCallback(
    @JvmField val holder: Any,
    @JvmField val item: Any,
    @JvmField val kind: Int,
) : CartEntryActionCallback {

    /** The card's increment button: one more of the row's product; in the order details, the product into the cart. */
    fun onIncrementClick() {
        if (kind == 0) {
            (holder as CartEntryViewHolder).actionProcessor.handle(IncrementCount(item as CartEntryUiModel))
        } else {
            (holder as app.binding2.CartEntryViewHolder).actionProcessor.handle(AddToCartClicked((item as ProductItem).cartEntry))
        }
    }

    /** The card's counter's increment: the same action as the increment button's. */
    fun onCounterShown() = onIncrementClick()
}
