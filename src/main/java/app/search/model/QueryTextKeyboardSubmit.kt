package app.search.model

/** отправка события с клавиатуры */
data class QueryTextKeyboardSubmit(
    val text: String,
) : SearchEvent()
