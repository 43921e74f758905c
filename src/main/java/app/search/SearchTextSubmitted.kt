package app.search

/** The search text was submitted. */
data class SearchTextSubmitted(val text: String) : SearchEvent()
