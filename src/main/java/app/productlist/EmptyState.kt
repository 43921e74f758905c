/*
 * Parcelable list state for an empty result, holding the empty-view UI model and an optional
 * products payload.
 */
package app.productlist

import app.bravelin.BraveLinViewUiModel
import app.product.ProductsPayload
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptyState (
    val uiModel: BraveLinViewUiModel,
    val productsPayload: ProductsPayload?
) : ItemType() {

    /**
     * The printed name is "Empty", not the class name.
     */
    override fun toString(): String = "Empty(uiModel=$uiModel, productsPayload=$productsPayload)"
}
