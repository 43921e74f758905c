/*
 * Parcelable screen state for loaded out-of-stock entries; its toString prints it as Data(...)
 * rather than CartContent(...).
 */
package cart.ui.state

import app.parcel2.CartEntryUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartContent(
    val isBackButtonVisible: Boolean,
    val cartEntries: List<CartEntryUiModel>,
) : UiEffect {
    override fun toString(): String =
        "Data(isBackButtonVisible=$isBackButtonVisible, cartEntries=$cartEntries)"
}
