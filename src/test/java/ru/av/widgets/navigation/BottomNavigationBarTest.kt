/*
 * Inflates the main bottom menu into BottomNavigationBar under the app theme and selects the cart
 * tab twice through selectedItemId; each selection reaches the action processor wrapped in
 * BottomAction. The first is a TabSelected carrying the cart's menu item. The second, on the tab
 * already selected, is a TabReselected, and nothing else is sent.
 */
package ru.av.widgets.navigation

import android.app.Application
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.events2.Action2
import app.events2.EventHandler
import app.mainscreen.BottomAction
import carttab.state.MainTab
import navigation2.TabReselected
import navigation2.TabSelected
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.navigation.bottombar.BottomNavigationBar

/** Selecting a tab of the bottom bar reports that tab to the bar's action processor; selecting it again reports a reselection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomNavigationBarTest {

    @Test
    fun selectingTabReportsItToListener() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_App)
        val bar = BottomNavigationBar(context)
        bar.inflateMenu(R.menu.main_bottom_navigation)
        val actions = mutableListOf<Action2>()
        bar.actionProcessor = EventHandler { actions += it }

        // Setting the same id again counts as a reselection, not a second selection.
        bar.selectedItemId = MainTab.CART.menuItemId
        bar.selectedItemId = MainTab.CART.menuItemId

        val selected = (actions[0] as BottomAction).action
        assertEquals(TabSelected::class, selected::class)
        assertEquals(MainTab.CART.menuItemId, selected.menuItem.itemId)
        assertEquals(TabReselected::class, (actions[1] as BottomAction).action::class)
        assertEquals(2, actions.size)
    }
}
