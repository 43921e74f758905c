/*
 * Action to reload from the given first-page key, keeping the shown items where possible.
 */
package app.paging

data class Refresh(val initialKey: PagingEvent) : PagingState()
