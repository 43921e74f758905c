/*
 * State while the next page loads, keeping the items already shown and their key.
 */
package app.paging

data class PageLoading(val currentKey: PagingEvent, val data: List<Any?>, val payload: Any?) : LoadingState()
