package filters.search.ui

import android.view.View
import ru.av.feature.filters.screens.search.presentation.ApplyFilters
import ru.av.feature.filters.screens.search.presentation.ClearFilters
import ru.av.feature.filters.screens.search.presentation.ResetFilters
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

class FilterSearchClickListener(
    private val fragment: FiltersSearchFragment,
    private val command: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Command 0 applies and 1 clears; any other value, including negatives, falls through to
        // ResetFilters.
        val filterSearchAction = when(command) {
            0 ->
                ApplyFilters
            1 ->
                ClearFilters
            else ->
                ResetFilters
        }
        fragment.getActionProcessor().dispatch(filterSearchAction)
    }
}
