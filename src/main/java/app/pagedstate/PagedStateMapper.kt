package app.pagedstate

import app.errors.EmptyState
import app.errors.ErrorState
import app.events6.OrdersTabState
import app.order.model.OrderItem
import app.orderlist.OrdersListToOrdersUiListMapper
import app.paging.Complete
import app.paging.Data
import app.paging.InitialLoading
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.Refreshing
import paging.ui.PageLoadingState
import paging.ui.PagedItem
import paging.ui.PagingItem

/**
 * An order history tab's screen state from its paging state: the loaded orders' rows (through the list mapper), a
 * last row while the next page loads or failed, and the placeholder while the first page loads.
 */
class PagedStateMapper {

    fun map(state: LoadingState, listMapper: OrdersListToOrdersUiListMapper): OrdersTabState {
        fun rows(data: List<Any?>): List<PagingItem> = listMapper.map(data).map { item: OrderItem -> PagedItem(item) }
        return when (state) {
            is InitialLoading -> OrdersTabState(isLoading = true, items = emptyList())
            is Refreshing -> OrdersTabState(isLoading = false, items = rows(state.data))
            is Data -> OrdersTabState(isLoading = false, items = rows(state.data))
            is Complete -> OrdersTabState(isLoading = false, items = rows(state.data))
            is PageLoading -> OrdersTabState(isLoading = false, items = rows(state.data) + PageLoadingState(EmptyState))
            is PageError -> OrdersTabState(isLoading = false, items = rows(state.data) + PageLoadingState(ErrorState(state.error.message.orEmpty())))
            else -> OrdersTabState(isLoading = false, items = emptyList())
        }
    }
}
