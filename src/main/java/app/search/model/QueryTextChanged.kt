/*
 * Search event carrying the current query text, empty by default.
 */
package app.search.model

data class QueryTextChanged(val text: String = "") : SearchEvent()
