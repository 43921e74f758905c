/*
 * A week-day label with its flex share. Diffing keys each item by the label text, so two days with
 * equal text count as one item.
 */
package app.calendar.ui

import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeekDayUiModel(
    val value: String,
    val flexBasisPercent: Float,
) : DiffItem, android.os.Parcelable {

    override val diffKey: Any get() = value

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
