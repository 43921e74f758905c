/*
 * Parcelable list state for a failed load, holding only the error view's UI model.
 */
package app.productlist

import app.bravelin.BraveLinViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState (
    val uiModel: BraveLinViewUiModel
) : ItemType() {

    override fun toString(): String = "Error(uiModel=$uiModel)"
}
