package app.events

import app.diff.DiffItem

sealed class Period : DiffItem {
    abstract val titleResId: Int
    abstract val startDate: Long
    abstract val endDate: Long
    abstract val isSelectedByDefault: Boolean

    abstract fun select()

    /**
     * Identity is the title resource; select() alters equals, so content changes.
     */
    override fun getId(): Any = titleResId
    override fun merge(other: DiffItem): Any = other
    override fun isSameContent(other: DiffItem): Boolean = this == other
}
