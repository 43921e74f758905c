/*
 * A single list item holding a total size; its key is the class name, so any two instances count
 * as the same item and only a changed totalSize counts as changed content.
 */
package product.ui

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductListTotalSizeUiModel(
    val totalSize: Int,
) : DiffItem, Parcelable {

    override val diffKey: String =
        ProductListTotalSizeUiModel::class.java.simpleName

    override fun getChangePayload(
        diffItem: DiffItem,
    ): Any? =
        diffItem

    override fun areContentsTheSame(
        diffItem: DiffItem,
    ): Boolean =
        this == diffItem
}
