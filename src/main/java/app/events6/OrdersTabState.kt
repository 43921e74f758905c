package app.events6

import paging.ui.PagingItem

/** An order history tab's screen: the placeholder while its first page loads, and its rows. */
data class OrdersTabState(val isLoading: Boolean, val items: List<PagingItem>) {
    companion object {
        val INITIAL = OrdersTabState(isLoading = true, items = emptyList())
    }
}
