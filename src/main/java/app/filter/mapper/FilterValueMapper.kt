package app.filter.mapper

import app.filter.ui.FilterValueUiModel
import app.product.ProductFilterValue
import app.product.query.FilterValue

/** A value of the filters sheet as the product list's filter request takes it. */
class FilterValueMapper {
    fun map(value: FilterValueUiModel): FilterValue =
        ProductFilterValue(name = value.name, id = value.id, isSelected = value.isSelected, filterCategoryId = value.filterCategoryId)
}
