/*
 * State while a refresh reloads, still holding the items and payload already shown.
 */
package app.paging

data class Refreshing(val data: List<Any?>, val payload: Any?) : LoadingState()
