/*
 * Action raised with the cart entry whose more-actions control was tapped; equality, hashing and
 * toString depend only on that entry model, matching a single-property data class.
 */
package app.cart7

import app.events2.Action2
import app.parcel2.CartEntryUiModel

class MoreActionsClick(val cartEntryUiModel: CartEntryUiModel) : Action2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreActionsClick) return false
        if (cartEntryUiModel != other.cartEntryUiModel) return false
        return true
    }

    override fun hashCode(): Int {
        return cartEntryUiModel.hashCode()
    }

    override fun toString(): String {
        return "MoreActionsClick(cartEntryUiModel=" + cartEntryUiModel + ")"
    }
}
