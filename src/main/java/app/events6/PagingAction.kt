/*
 * Action wrapping a PagedAction; equal whenever the wrapped actions are equal.
 */
package app.events6

import paging.ui.PagedAction

data class PagingAction(val pagedAction: PagedAction) : BaseAction()
