package app.filter.ui

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterCategoryUiModel(
    val id: String,
    val name: String,
    val values: List<FilterValueUiModel>,
) : DiffItem, Parcelable {
    override fun getItemId(): Any = id
    override fun resolve(other: DiffItem): Any = other
    /**
     * Full equality, so any change to name or values counts as changed content.
     */
    override fun isSameAs(other: DiffItem): Boolean = this == other
}
