package navigation2

import android.view.MenuItem
import app.mainscreen.BottomAction
import com.google.android.material.navigation.NavigationBarView
import ru.av.widgets.navigation.bottombar.BottomNavigationBar

/**
 * The bottom bar's item listener: a selected tab goes to the bar's action processor as
 * [TabSelected], a reselected one as [TabReselected], each wrapped in a [BottomAction].
 */
class NavigationItemListener(
    private val bar: BottomNavigationBar,
) : NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        bar.actionProcessor?.handle(BottomAction(TabSelected(item)))
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        bar.actionProcessor?.handle(BottomAction(TabReselected(item)))
    }
}
