/*
 * Loading state holding all loaded items once a page shorter than the page size arrives.
 */
package app.paging

data class Complete(val data: List<Any?>, val payload: Any?) : LoadingState()
