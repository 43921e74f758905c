package app.filter.ui

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterValueUiModel(
    val id: String,
    val filterCategoryId: String,
    val filterCategoryName: String,
    val name: String,
    val isSelected: Boolean
) : DiffItem, Parcelable {
    override fun getItemId(): Any = id
    override fun resolve(other: DiffItem): Any = other
    /**
     * Full equality, so toggling only isSelected makes the item count as changed.
     */
    override fun isSameAs(other: DiffItem): Boolean = this == other
}
