package mapping

import android.view.MenuItem
import carttab.state.MainTab

/**
 * The main screen's mapper from a bottom bar's menu item to its tab (MainTab's menuItemId). The
 * kind and marker are the merged class's selector, which the callers pass (AppConstants: 8, 0).
 */
class PunchCostTagMapper(val kind: Int, marker: Int = 0) {

    operator fun invoke(item: MenuItem): MainTab = MainTab.values().first { it.menuItemId == item.itemId }
}
