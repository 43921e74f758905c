package app.catalog.events

/**
 * Изменен текст в строке поиска
 */
data class QueryTextChanged(val text: String) : SearchEvent()
