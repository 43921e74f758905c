/*
 * A tap that toggles how many values one category shows.
 */
package filters.ui

data class OnShowMoreClicked(val filterCategoryId: String) : FilterAction()
