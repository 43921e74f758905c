/*
 * Wraps a product card model as a diffable list item keyed by the card's id; its change payload is
 * the new item itself, and contents match when data-class equality holds.
 */
package product.ui

import android.os.Parcelable
import app.diff.DiffItem
import app.productcard2.ProductCardUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductCardWrapperUiModel(
    val productCardUiModel: ProductCardUiModel,
) : DiffItem, Parcelable {

    override val diffKey: String =
        productCardUiModel.id

    override fun getChangePayload(
        diffItem: DiffItem,
    ): Any? =
        diffItem

    override fun areContentsTheSame(
        diffItem: DiffItem,
    ): Boolean =
        this == diffItem
}
