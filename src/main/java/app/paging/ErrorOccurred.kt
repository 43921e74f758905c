/*
 * Event that carries a failed page fetch's error back into the state reducer.
 */
package app.paging

data class ErrorOccurred(val error: Throwable) : PagingState()
