/*
 * Turns a tap into a filters view-model action: an action code of 0 sends ApplyFiltersAction, and
 * any other code, negative ones included, sends ResetFiltersAction to the fragment's view model.
 */
package filterscreen

import android.view.View
import filters.ui.ApplyFiltersAction
import filters.ui.ResetFiltersAction
import ru.av.feature.filters.screens.filters.view.FiltersFragment

/**
 * @param action 0 - apply, any other value - reset
 */
internal class FiltersClickListener(private val fragment: FiltersFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.viewModel.handleAction(ApplyFiltersAction)
            }
            else -> {
                fragment.viewModel.handleAction(ResetFiltersAction)
            }
        }
    }
}
