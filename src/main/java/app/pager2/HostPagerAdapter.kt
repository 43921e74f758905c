/*
 * Supplies ViewPager2 pages for one of two screens fixed at construction: bonus statistics pages
 * come from BonusStatisticsHostFragmentAdapter.pageOf, while store locator pages map a
 * StoreLocatorPage value to a new map or list fragment.
 */
package app.pager2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import telretec.BonusStatisticsPage

import hostpager.BonusStatisticsHostFragmentAdapter
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.storelocator.screens.list.view.StoreLocatorListFragment
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment

import storelocator.StoreLocatorPage

/** Pager adapter for the bonus statistics host (type 0) or the store locator (type 1). */
class HostPagerAdapter : FragmentStateAdapter {

    val type: Int

    /**
     * Overload resolution picks the BonusStatisticsHostFragment constructor whenever the
     * argument's static type is that class, so only other fragments land here.
     */
    constructor(fragmentHost: Fragment) : super(fragmentHost) {
        type = 1
    }

    constructor(fragment: BonusStatisticsHostFragment) : super(fragment) {
        type = 0
    }

    override fun createFragment(position: Int): Fragment =
        when (type) {
            0 -> BonusStatisticsHostFragmentAdapter.pageOf(position)
            else -> {
                // position indexes the enum's declaration order, and getItemCount returns that
                // enum's size, so pager positions stay in range.
                when (StoreLocatorPage.values()[position]) {
                    StoreLocatorPage.MAP -> StoreLocatorMapFragment()
                    StoreLocatorPage.LIST -> StoreLocatorListFragment()
                }
            }
        }

    override fun getItemCount(): Int =
        when (type) {
            0 -> BonusStatisticsPage.values().size
            else -> StoreLocatorPage.values().size
        }
}
