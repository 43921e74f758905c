package app.search.model

import analytics.params2.SearchType

/** отправка события запроса поиска */
data class QueryTextSubmit(
    val text: String,
    val searchType: SearchType?,
) : SearchEvent()
