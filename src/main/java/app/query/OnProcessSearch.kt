/*
 * BaseQuery event carrying the search text sent by SearchTextWatcher.
 */
package app.query

data class OnProcessSearch(val query: String): BaseQuery()
