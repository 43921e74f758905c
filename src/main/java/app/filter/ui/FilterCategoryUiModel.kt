/*
 * Holds one filter category and its values for a diffing list and for parceling. Items match by
 * id, and their contents are the same only under full data-class equality.
 */
package app.filter.ui

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterCategoryUiModel(
    val id: String,
    val name: String,
    val values: List<FilterValueUiModel>,
    /** Whether all its values show (the "more" chip was tapped). */
    val isExpanded: Boolean = false,
) : DiffItem, Parcelable {
    override val diffKey: Any get() = id
    /**
     * The payload is the whole new item, not a field-level difference.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
