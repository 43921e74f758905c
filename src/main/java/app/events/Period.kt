/*
 * Sealed base for the selectable date ranges, adapting them to DiffItem so that a list is matched
 * by title and compared by full content.
 */
package app.events

import app.diff.DiffItem

sealed class Period : DiffItem {
    abstract val titleResId: Int
    abstract val startDate: Long
    abstract val endDate: Long
    abstract val isSelectedByDefault: Boolean

    abstract fun select()

    override val diffKey: Any get() = titleResId
    override fun getChangePayload(other: DiffItem): Any = other
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
