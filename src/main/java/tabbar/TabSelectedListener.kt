package tabbar

import com.google.android.material.tabs.TabLayout
import ru.av.widgets.navigation.tabbar.TabBar

/** Restyles the [tabBar]'s tabs as they are selected and unselected ([extra] is not read). */
class TabSelectedListener(private val tabBar: TabBar, private val extra: Any?) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = with(tabBar) { tab.styleTab(true, true) }

    override fun onTabUnselected(tab: TabLayout.Tab) = with(tabBar) { tab.styleTab(true, false) }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
