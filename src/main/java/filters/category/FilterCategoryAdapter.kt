/*
 * Creates a FilterCategoryViewHolder for every viewType, each sending its events to the same
 * FiltersViewModel, which serves as the holders' EventHandler.
 */
package filters.category

import adapter.DiffListAdapter
import android.view.ViewGroup
import filters.ui.FiltersViewModel

internal class FilterCategoryAdapter(
    private val actionProcessor: FiltersViewModel,
) : DiffListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterCategoryViewHolder(
        parent = parent,
        actionProcessor = actionProcessor,
    )
}
