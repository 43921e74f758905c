/*
 * The empty-cart variant of CartItemsState. Its favorites flag is nullable, so null stays separate
 * from false.
 */
package app.cart6

import app.unpaidorder.UnpaidOrderUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartItemsEmpty(
    val isFavoritesButtonVisible: Boolean?,
    val unpaidOrderUiModel: UnpaidOrderUiModel?,
) : CartItemsState() {
    /**
     * Prints with the prefix Empty instead of the class name.
     */
    override fun toString(): String =
        "Empty(isFavoritesButtonVisible=$isFavoritesButtonVisible, unpaidOrderUiModel=$unpaidOrderUiModel)"
}
