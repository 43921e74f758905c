/*
 * Holds one selectable filter value for a diffing list. It repeats its category's id and name, so
 * the value alone tells which category it belongs to.
 */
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
    override val diffKey: Any get() = id
    /**
     * The payload is the whole new item.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
