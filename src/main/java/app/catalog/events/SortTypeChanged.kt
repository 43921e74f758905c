package app.catalog.events

/**
 * Изменен тип сортировки
 */
data class SortTypeChanged(val sortTypeName: String, val sortTypeCode: String) : SearchEvent()
