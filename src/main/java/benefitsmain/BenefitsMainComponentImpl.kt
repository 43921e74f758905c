package benefitsmain

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.category.BenefitsCategoryType
import app.navigation2.FragmentChainStep
import javax.inject.Provider
import ru.av.feature.loyalty.screens.family.benefits.main.view.BenefitsMainFragment
import zalrarix.BenefitsCategoryScreen

/**
 * The benefits screen's graph (the tree's `benefitsmain` component hangs on a core component the build lacks):
 * its pages, one benefits page per category in tab order.
 */
class BenefitsMainComponentImpl(val fragment: BenefitsMainFragment) {
    val pagesProvider: Provider<List<FragmentChainStep>> = Provider {
        BenefitsCategoryType.entries.map { BenefitsCategoryScreen(BenefitsCategoryScreenArguments(it)) }
    }
}

/** The benefits screen's pages (the merged `app.pager3.ScreenPagerAdapter`'s kind 0): a page's fragment from its key. */
class BenefitsPagerAdapter(private val screens: List<FragmentChainStep>, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment = screens[position].getFragment()

    override fun getItemCount(): Int = screens.size
}
