/*
 * Loading state with the loaded items, their payload and the key of the last page fetched.
 */
package app.paging

data class Data(
    val currentKey: PagingEvent, val data: List<Any?>, val payload: Any?
) : LoadingState()
