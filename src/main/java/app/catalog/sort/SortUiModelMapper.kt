package app.catalog.sort

import app.product.query.SelectableOption

/** Makes the sorting screen's row of a product sort. */
class SortUiModelMapper {
    operator fun invoke(sort: SelectableOption): SortUiModel = SortUiModel(sort.code, sort.title, sort.isSelected)
}
