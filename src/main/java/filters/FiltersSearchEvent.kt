/*
 * Pairs a filter category id with a list of checkbox filter items.
 */
package filters

data class FiltersSearchEvent(
        val filterCategoryId: String,
        val filterItems: List<FilterItem.CheckboxItem>
)
