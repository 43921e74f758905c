package filters

/** An item of a filter's search page. */
sealed class FilterItem {
    /** A value that can be ticked. */
    data class CheckboxItem(val id: String, val name: String, val isSelected: Boolean) : FilterItem()
}
