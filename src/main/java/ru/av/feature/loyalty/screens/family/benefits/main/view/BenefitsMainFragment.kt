/*
 * Hosts the family-benefits screen as a swipeable pager with a tab bar. The pages come from the
 * pagesProvider of BenefitsMainComponentImpl and are wrapped in a FragmentStateAdapter. Three
 * localized labels are passed to the tab bar together with the pager.
 */
package ru.av.feature.loyalty.screens.family.benefits.main.view

import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import benefitsmain.BenefitsMainComponentImpl
import ru.av.core.viewbindingpropertydelegate.getValue
import checks.NullChecks
import benefitsmain.BenefitsPagerAdapter as ScreenPagerAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentBenefitsMainBinding
import ru.av.vkusomania.R
import ru.av.core.viewbindingpropertydelegate.viewBinding

class BenefitsMainFragment : BaseFragment(
    layoutId = R.layout.fragment_benefits_main,
) {

    private lateinit var adapter: FragmentStateAdapter
    private lateinit var labels: List<String>

    private val dependencies: BenefitsMainComponentImpl by lazy(LazyThreadSafetyMode.NONE) {
        BenefitsMainComponentImpl(fragment = this)
    }

    private val binding: FragmentBenefitsMainBinding by viewBinding(FragmentBenefitsMainBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = dependencies
        // BenefitsPagerAdapter is stored as a FragmentStateAdapter, so each of its pages is a
        // fragment that the adapter creates on demand by position.
        adapter = ScreenPagerAdapter(component.pagesProvider.get(), component.fragment)
        val context = component.fragment.requireContext()
        // The labels are listed in the order bonuses, cake, subscriptions, and the tab bar
        // receives this list as it stands.
        val tabLabels = listOf(
            context.getString(R.string.benefits_settings_bonuses_label),
            context.getString(R.string.benefits_settings_cake_label),
            context.getString(R.string.benefits_settings_subscriptions_label)
        )
        NullChecks.requireProvided(tabLabels)
        labels = tabLabels
        // The pager gets its adapter before the tab bar is bound to it.
        binding.viewPager.adapter = adapter
        binding.tabBar.bindViewPager(binding.viewPager, labels, 0)
    }

    companion object
}
