/*
 * Gives the order history pager one new tab fragment per position, counted from OrderListTab.tabs,
 * and hands each fragment its tab's type as its arguments.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import device.info.FragmentArgsUtil
import orders.OrderListTabArguments
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment

/** The order history's pages: one [OrderListTabFragment] a tab of [OrderListTab.tabs], given its tab's arguments. */
class OrderListPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * This is always the enum's three tabs.
     */
    override fun getItemCount(): Int = OrderListTab.tabs.size

    override fun createFragment(position: Int): Fragment = OrderListTabFragment().also {
        // The arguments are stored under the fragment's qualified name plus KEY_ARGUMENTS;
        // position 1, for example, passes TabType.ONLINE.
        FragmentArgsUtil.putArguments(
            it,
            "ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment.KEY_ARGUMENTS" to
                OrderListTabArguments(OrderListTab.tabs[position].tabType),
        )
    }
}
