/*
 * Next-page failure state that keeps the loaded items, their key and the error.
 */
package app.paging

data class PageError(val currentKey: PagingEvent, val data: List<Any?>, val payload: Any?, val error: Throwable) : LoadingState()
