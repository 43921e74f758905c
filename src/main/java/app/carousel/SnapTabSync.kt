package app.carousel

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class SnapTabSync(
    val recyclerView: RecyclerView,
    val tabLayout: TabLayout,
    val listenableSnapHelper: ListenableSnapHelper
) {

    val attached: Boolean = true
    val enabled: Boolean = true
    val onTabCreated: ((tab: TabLayout.Tab, position: Int) -> Unit)? = null
    var attachedFlag: Boolean = false
    var selectedPosition = -1
    var adapter: RecyclerView.Adapter<*>? = null
    val scrollListener: SelectionCallback

    init {
        // Type 0 makes snap changes select the matching tab of this tabLayout.
        scrollListener = SelectionCallback(this, 0)
    }

    fun populateTabs() {
        // Rebuilds tabs from scratch, one per adapter item and none when adapter is null. addTab
        // with false leaves the selection unchanged.
        tabLayout.removeAllTabs()
        (adapter?.itemCount ?: 0).let { count ->
            repeat(count) { i ->
                val tab = tabLayout.newTab()
                onTabCreated?.invoke(tab, i)
                tabLayout.addTab(tab, false)
            }
        }
    }

}
