package app.catalog.sort

/**
 * Событие выбора типа сортировки товаров.
 *
 * @property sortTypeCode - код типа сортировки
 * @property sortTypeName - наименование типа сортировки
 */
data class SortTypeSelected(
        val sortTypeCode: String,
        val sortTypeName: String,
)
