/*
 * Wraps a paging PagedAction; ProductListPresenter answers any PagingAction by asking for the next
 * page.
 */
package app.productlist

import paging.ui.PagedAction

data class PagingAction(val pagedListAction: PagedAction):BaseQuestViewHolder()
