/*
 * State with no items, keeping only the payload; the source starts as Empty(null).
 */
package app.paging

data class Empty(val payload: Any?) : LoadingState()
