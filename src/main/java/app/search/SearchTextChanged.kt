package app.search

/** The search text was edited. */
data class SearchTextChanged(val text: String) : SearchEvent()
