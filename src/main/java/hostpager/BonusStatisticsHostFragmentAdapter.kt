/*
 * Supplies the bonus statistics host's pager pages: the page count and the page at each position
 * both follow BonusStatisticsPage's declared order, so position n shows the page for its nth
 * value.
 */
package hostpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import telretec.BonusStatisticsPage

/** The bonus statistics host's pages (the merged app.pager2.HostPagerAdapter's type 0 hands on here). */
class BonusStatisticsHostFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = pageOf(position)

    override fun getItemCount(): Int = BonusStatisticsPage.values().size

    companion object {
        /**
         * A position outside the enum's range throws, since it indexes values() directly.
         */
        fun pageOf(position: Int): Fragment =
            when (BonusStatisticsPage.values()[position]) {
                BonusStatisticsPage.BONUSES -> BonusStatisticsFragment()
                BonusStatisticsPage.PROMO -> StampStatisticsFragment()
            }
    }
}
