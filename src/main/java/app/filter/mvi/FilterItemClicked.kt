/*
 * Action raised when the filter value with this id is tapped.
 */
package app.filter.mvi

data class FilterItemClicked(val id: String) : FilterAction() {
    override fun toString(): String = "FilterItemClicked(id=$id)"
}
