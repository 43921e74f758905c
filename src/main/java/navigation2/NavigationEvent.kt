package navigation2

import android.view.MenuItem

/** An event of the main screen's bottom bar: the tab whose menu item was selected or reselected. */
sealed class NavigationEvent {
    abstract val menuItem: MenuItem
}
