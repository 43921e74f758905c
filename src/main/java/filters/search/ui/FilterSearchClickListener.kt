package filters.search.ui

import android.view.View
import app.filter.mvi.ApplyFilters
import app.filter.mvi.ClearFilters
import app.filter.mvi.BackAction
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

class FilterSearchClickListener(
    private val fragment: FiltersSearchFragment,
    private val command: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Command 0 clears (the reset button) and 1 applies; any other value, including negatives,
        // falls through to ResetFilters (back).
        val filterSearchAction = when(command) {
            0 ->
                ClearFilters
            1 ->
                ApplyFilters
            else ->
                BackAction
        }
        fragment.actionProcessor.handle(filterSearchAction)
    }
}
