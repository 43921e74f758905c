package filters.ui

import app.events2.Action2
import app.filter.ui.FilterCategoryUiModel

/** A user action on a filter list: choose a value or show more of them. */
sealed class FilterAction : Action2

/** The apply button: the chosen values go to the product list. */
object ApplyFiltersAction : FilterAction()

/** The reset button. */
object ResetFiltersAction : FilterAction()

/** A filter's "more" chip: its search page lists all of its values. */
data class ShowAllValuesEvent(val filterCategory: FilterCategoryUiModel) : FilterAction()
