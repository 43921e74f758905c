package pager

import androidx.annotation.StringRes
import orders.OrderListTabArguments
import ru.av.vkusomania.R

/** The order history's tabs, in the order the tab bar shows them: all orders, online ones, those bought in a shop. */
enum class OrderListTab(@StringRes val titleRes: Int, val tabType: OrderListTabArguments.TabType) {
    ALL(R.string.order_list_tab_all, OrderListTabArguments.TabType.ALL),
    ONLINE(R.string.order_list_tab_online, OrderListTabArguments.TabType.ONLINE),
    IN_STORE(R.string.order_list_tab_in_store, OrderListTabArguments.TabType.IN_STORE);

    companion object {
        val tabs: List<OrderListTab> = values().toList()
    }
}
