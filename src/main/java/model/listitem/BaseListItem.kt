package model.listitem

/**
 * A row of the benefits settings list that is checked on or off and shows a progress while its
 * change is sent: a family member and the take-myself row.
 */
sealed class BaseListItem : ListItem() {
    abstract fun getItemId(): Any
    abstract val isChecked: Boolean
    abstract fun copyAsLoading(): BaseListItem

    override val diffKey: Any get() = getItemId()
}

/** The settings state's and the check action's name for [BaseListItem]. */
typealias LoadableListItem = BaseListItem
