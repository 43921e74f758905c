/*
 * Search event that carries the list of filter category UI models after a change.
 */
package app.catalog.events

import app.filter.ui.FilterCategoryUiModel

data class FiltersChanged(val filters: List<FilterCategoryUiModel>) : SearchEvent()
