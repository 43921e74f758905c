/*
 * Converts a domain filter category into its UI model by copying the category's fields and
 * building one UI value per domain value; each value also receives its category's name.
 */
package app.filter.ui

import app.filter.mapper.FilterValueMapper
import app.product.query.DomainFilterCategory

class FilterCategoryMapper(
    private val filterValueToFilterUiModelMapper: FilterValueMapper,
) {
    fun map(entity: DomainFilterCategory) : FilterCategoryUiModel =
        FilterCategoryUiModel(
            id = entity.id,
            name = entity.name,
            values = entity.values.map {
                FilterValueUiModel(
                    id = it.id,
                    filterCategoryId = it.filterCategoryId,
                    filterCategoryName = entity.name,
                    name = it.name,
                    isSelected = it.isSelected
                )
            }
        )
}
