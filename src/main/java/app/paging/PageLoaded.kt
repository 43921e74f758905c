/*
 * Event with a fetched page's items and payload, tagged with the key it came from.
 */
package app.paging

data class PageLoaded(val pageKey: PagingEvent, val data: List<Any?>, val payload: Any?) : PagingState()
