/*
 * Holds the filter screen's state immutably, so every change returns a copy. A tap goes to
 * selectFilter, which finds the value and passes its flipped flag to applySelections. That method
 * adjusts the selected count by the number of ids it is given. applySearchEvent instead recounts
 * the flags across all categories. Expanding or folding a category changes only its isExpanded
 * flag.
 */
package app.filter.ui

import android.os.Parcelable
import app.product.query.ProductLookup
import app.context2.ContextProvider
import filters.FiltersSearchEvent
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class FiltersFragmentUiModel(
    val filters: List<FilterCategoryUiModel>,
    val selectedValuesCount: Int,
    val suitableProductsCount: Int,
    val hasInitialSelections: Boolean,
    val isLoading: Boolean,
    val filterRequest: ProductLookup,
    val filterButtonPropertiesProvider: @RawValue ContextProvider,
) : Parcelable {

    fun applySelections(
        categoryIdToValueIds: Map<String, List<String>>,
        selected: Boolean
    ): FiltersFragmentUiModel {
        val updatedFilters = filters.map { categoryUiModel ->
            val categoryId = categoryUiModel.id
            val values = categoryIdToValueIds[categoryId]
            // Categories missing from the map are passed on unchanged.
            if (values != null) {
                val updatedValues = categoryUiModel.values.map { value ->
                    if (values.contains(value.id))
                        value.copy(isSelected = selected)
                    else
                        value
                }
                categoryUiModel.copy(values = updatedValues)
            } else {
                categoryUiModel
            }
        }

        // This counts the ids passed, not the values that actually changed. Selecting mapOf("c" to
        // listOf("a", "b")) adds 2, even if "a" was already selected or "b" is not in that
        // category.
        val selectedValuesCount = categoryIdToValueIds.values.flatten().size
        val updatedSelectedValuesCount = if (selected) {
            this.selectedValuesCount + selectedValuesCount
        } else {
            // the counter never drops below zero
            maxOf(this.selectedValuesCount - selectedValuesCount, 0)
        }

        return copy(
            filters = updatedFilters,
            selectedValuesCount = updatedSelectedValuesCount
        )
    }

    /** A tap on a value: its selection flips, and the count of selected values follows. */
    fun selectFilter(filterCategoryId: String, filterId: String): FiltersFragmentUiModel {
        // An unknown category or value id returns this same state unchanged.
        val value = filters.firstOrNull { it.id == filterCategoryId }?.values?.firstOrNull { it.id == filterId } ?: return this
        return applySelections(mapOf(filterCategoryId to listOf(filterId)), !value.isSelected)
    }

    /** Shows all of a filter's values, or folds them again. */
    fun toggleFilterCategoryVisibility(filterCategoryId: String) =
        copy(filters = filters.map { if (it.id == filterCategoryId) it.copy(isExpanded = !it.isExpanded) else it })

    /** The values chosen on a filter's search page: that filter's values take their selection. */
    fun applySearchEvent(event: FiltersSearchEvent): FiltersFragmentUiModel {
        // If an id appears more than once, the last item's flag wins.
        val chosen = event.filterItems.associate { it.id to it.isSelected }
        val updated = filters.map { category ->
            if (category.id != event.filterCategoryId) category
            else category.copy(values = category.values.map { value -> chosen[value.id]?.let { value.copy(isSelected = it) } ?: value })
        }
        // The count is rebuilt from every category's flags rather than adjusted.
        return copy(filters = updated, selectedValuesCount = updated.sumOf { category -> category.values.count { it.isSelected } })
    }
}
