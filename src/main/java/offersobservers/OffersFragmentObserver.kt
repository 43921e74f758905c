package offersobservers

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.theme.ClearColorAction
import app.theme.Data
import app.theme.Loading
import app.theme.SetThemeColor
import bonus.account.ContentItemWrapper
import ru.av.feature.offers.screens.offers.view.OffersFragment

/**
 * The offers screen's observers, [kind] telling which. Kind 0 shows the state: the loading indicator,
 * then the tabs with their pages (the tab bar is bound once per set of tabs, opening the tab the
 * screen's arguments name). Kind 1 takes the effects: the theme colour of the tab bar's indicator.
 */
class OffersFragmentObserver<T>(private val fragment: OffersFragment, private val kind: Int) : Observer<T> {

    override fun onChanged(value: T) {
        val binding = fragment.binding
        when (kind) {
            0 -> {
                binding.progressBarLoading.isVisible = value === Loading
                if (value !is Data) return
                val tabs = value.uiModel.tabs
                fragment.adapter.submitList(tabs) {
                    if (binding.tabBarOffers.tabCount != tabs.size) {
                        val initialTab = fragment.fragmentArguments?.initialTab?.ordinal ?: 0
                        binding.tabBarOffers.bindViewPager(binding.viewPager.viewPager, tabs.map { it.label }, initialTab)
                    }
                }
            }

            else -> when (value) {
                is SetThemeColor -> binding.tabBarOffers.setSelectedTabIndicatorColor(value.themeColor)
                is ClearColorAction -> binding.tabBarOffers.setSelectedTabIndicatorColor(ContentItemWrapper.DEFAULT_THEME_COLOR)
            }
        }
    }
}
