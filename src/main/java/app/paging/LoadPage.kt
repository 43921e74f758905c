/*
 * Request to fetch one page; the source casts its key to PagingEvent before fetching.
 */
package app.paging

data class LoadPage(val key: Any?) : PagingResult()
