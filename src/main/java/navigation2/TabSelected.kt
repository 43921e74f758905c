/*
 * Navigation event carrying a selected tab's menu item; data-class equality compares that item.
 */
package navigation2

import android.view.MenuItem

data class TabSelected(
    override val menuItem: MenuItem
) : NavigationEvent()
