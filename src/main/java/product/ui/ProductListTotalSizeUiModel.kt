package product.ui

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductListTotalSizeUiModel(
    val totalSize: Int,
) : DiffItem, Parcelable {

    /**
     * The key is constant, so every instance counts as one item whose only change is its size.
     */
    override val cardKey: String =
        ProductListTotalSizeUiModel::class.java.simpleName

    override fun mergeWith(
        diffItem: DiffItem,
    ): Any =
        diffItem

    override fun isContentEqual(
        diffItem: DiffItem,
    ): Boolean =
        this == diffItem
}
