/*
 * Action that starts loading from the given first-page key and drops the items already held.
 */
package app.paging

data class LoadInitial(val initialKey: PagingEvent) : PagingState()
