/*
 * Turns a click on a cart entry card into a cart action sent to the holder's action processor,
 * picking the action from kind: 0 sends RemoveFromCartSwipe, 1 sends FindReplacementBySwipe and
 * any other value sends MoreActionsClick. Each branch reads the card's cartEntryActionCallback at
 * click time, does nothing when it is null, and acts only when that callback's own kind is 0. The
 * callback, its holder and its item are cast to CartEntryCallback, CartEntryViewHolder and
 * CartEntryUiModel, so other types throw ClassCastException.
 */
package app.parcel2

import android.view.View
import app.cart6.FindReplacementBySwipe
import app.cart6.MoreActionsClick
import app.cart6.RemoveFromCartSwipe
import app.catalog.bindings.CartEntryCallback
import app.catalog.bindings.CartEntryViewHolder
import ru.av.widgets.cartentrycard.CartEntryCardView

class CartEntryCardClickListener(
    cardView: CartEntryCardView,
    kind: Int,
) : View.OnClickListener {
    /**
     * Fixed at construction; selects which cart action onClick emits.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val cardView: CartEntryCardView = cardView

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Read on every click instead of being cached, so a callback set on the card after
                // this listener was created is still used.
                val actionCallback = cardView.cartEntryActionCallback
                if (actionCallback !== null) {
                    val entryCallback = actionCallback as CartEntryCallback
                    when (entryCallback.kind) {
                        0 -> {
                            (entryCallback.holder as CartEntryViewHolder).actionProcessor.handle(
                                RemoveFromCartSwipe(entryCallback.item as CartEntryUiModel)
                            )
                        }
                    }
                }
            }
            1 -> {
                val actionCallback = cardView.cartEntryActionCallback
                if (actionCallback !== null) {
                    val entryCallback = actionCallback as CartEntryCallback
                    when (entryCallback.kind) {
                        0 -> {
                            (entryCallback.holder as CartEntryViewHolder).actionProcessor.handle(
                                FindReplacementBySwipe(entryCallback.item as CartEntryUiModel)
                            )
                        }
                    }
                }
            }
            else -> {
                // Reached for any kind other than 0 or 1, for example 2 or -1.
                val actionCallback = cardView.cartEntryActionCallback
                if (actionCallback !== null) {
                    val entryCallback = actionCallback as CartEntryCallback
                    when (entryCallback.kind) {
                        0 -> {
                            (entryCallback.holder as CartEntryViewHolder).actionProcessor.handle(
                                MoreActionsClick(entryCallback.item as CartEntryUiModel)
                            )
                        }
                    }
                }
            }
        }
    }
}
