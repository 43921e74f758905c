package app.catalog.events

/**
 * Выбрана категория с [categoryPath]
 */
data class CategoryChanged(
    val categoryQuery: String?,
    val categoryPath: String?,
    val categoryName: String?
) : SearchEvent()
