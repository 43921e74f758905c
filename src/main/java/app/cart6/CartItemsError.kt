/*
 * The error variant of CartItemsState, holding four Int values for the title, message, icon and
 * action text.
 */
package app.cart6

import kotlinx.parcelize.Parcelize

@Parcelize
data class CartItemsError(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int,
    val actionTextRes: Int,
) : CartItemsState() {
    /**
     * Prints with the prefix Error instead of the class name.
     */
    override fun toString(): String =
        "Error(titleRes=$titleRes, messageRes=$messageRes, iconRes=$iconRes, actionTextRes=$actionTextRes)"
}
