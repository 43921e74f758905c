/*
 * Keeps a TabLayout, with one tab per adapter item, in step with a snapping RecyclerView. Snap
 * positions select tabs through onPageSelectedListener, and tab selections scroll the list through
 * tabSelectedListener. Adapter changes rebuild all the tabs through dataObserver. Every count is
 * read from the adapter field, and a null adapter counts as zero.
 */
package app.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class SnapTabSync(
    val recyclerView: RecyclerView,
    val tabLayout: TabLayout,
    val snapHelper: ListenableSnapHelper
) {

    val autoRefresh: Boolean = true
    val enabled: Boolean = true
    /**
     * Called with each new tab and its index before the tab is added; since it is null, tabs get
     * no extra setup.
     */
    val onTabCreated: ((tab: TabLayout.Tab, position: Int) -> Unit)? = null
    var attached: Boolean = false
    var selectedPosition = -1
    var adapter: RecyclerView.Adapter<*>? = null

    /** Snap changes select the matching tab of this tabLayout (SelectionCallback's kind 0). */
    val onPageSelectedListener = PositionListener { position ->
        tabLayout.selectTab(tabLayout.getTabAt(position), true)
    }

    /** A selected tab scrolls the list to its item, clamped into the list (TabSelectionHandler's kind 1). */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val count = adapter?.itemCount ?: 0
            // An empty or missing adapter leaves the list untouched and avoids coerceIn(0, -1),
            // which would throw.
            if (count == 0) return
            val target = tab.position.coerceIn(0, count - 1)
            // No scroll happens when the target is already the first visible item. A layout
            // manager that is not linear gives null, which never matches.
            if (target != (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()) {
                if (enabled) recyclerView.smoothScrollToPosition(target) else recyclerView.scrollToPosition(target)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /** Every change of the list's data rebuilds the tabs (DataChangeObserver's kind 1). */
    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = populateTabs()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populateTabs()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = populateTabs()
    }

    fun populateTabs() {
        tabLayout.removeAllTabs()
        (adapter?.itemCount ?: 0).let { count ->
            repeat(count) { i ->
                val tab = tabLayout.newTab()
                onTabCreated?.invoke(tab, i)
                // Passing false keeps addTab from selecting each new tab, so a rebuild does not
                // itself change the selection.
                tabLayout.addTab(tab, false)
            }
        }
    }

}
