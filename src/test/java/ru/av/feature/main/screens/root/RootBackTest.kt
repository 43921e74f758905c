package ru.av.feature.main.screens.root

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor
import ru.av.widgets.navigation.bottombar.BottomNavigationBar

/**
 * The phone's Back from the start: it goes back one screen at a time, through the top screen's own handler and the
 * routers, and ends the app only on the main tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RootBackTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The app started afresh (onboarding passed), once its main tabs show. */
    private fun start(): RootActivity {
        (RuntimeEnvironment.getApplication() as App).graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        assertTrue(waitFor { activity.main()?.view != null })
        return activity
    }

    private fun RootActivity.main() = supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? MainFragment

    private fun RootActivity.tab(id: Int) {
        main()!!.requireView().findViewById<BottomNavigationBar>(R.id.historyRecycler)!!.selectedItemId = id
    }

    /** The fragment of [name] that shows, if one does. */
    private fun RootActivity.shown(name: String): Fragment? = supportFragmentManager.all().lastOrNull { it.javaClass.simpleName == name && it.isVisible }

    private fun RootActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idleMain(20)
    }

    /** About over the More tab and the sign-in over the tabs close on Back; Back on the feed's root ends the app. */
    @Test
    fun backClosesTheScreensOverTheTabsAndEndsTheAppOnTheFeed() {
        val activity = start()
        activity.tab(R.id.menuItemMore)
        val more = { activity.supportFragmentManager.all().filterIsInstance<MoreFragment>().firstOrNull { it.isVisible } }
        val menu = { more()?.view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }?.takeIf { it.childCount > 3 } }
        assertTrue(waitFor { menu() != null })
        menu()!!.let { list -> (0 until list.childCount).map(list::getChildAt) }
            .first { it.findViewById<TextView?>(R.id.textMenuTitle)?.text?.toString() == "О приложении" }.performClick()
        assertTrue(waitFor { activity.shown("AboutAppFragment") is AboutAppFragment })

        activity.back()
        assertTrue(more() != null && activity.shown("AboutAppFragment") == null)
        assertFalse(activity.isFinishing)

        more()!!.requireView().findViewById<View>(R.id.authorizationButton)!!.performClick()
        assertTrue(waitFor { activity.shown("AuthFragment") is AuthFragment })
        activity.back()
        assertTrue(activity.supportFragmentManager.all().none { it is AuthFragment && it.isAdded } && more() != null)
        assertFalse(activity.isFinishing)

        activity.tab(R.id.menuItemFeed)
        assertTrue(waitFor { activity.shown("FeedFragment") != null })
        activity.back()
        assertTrue(activity.isFinishing)
    }

    /** A product's sheet over a category closes on Back (its host's own handler), then the category (the catalogue's router). */
    @Test
    fun backClosesAProductsSheetThenItsCategory() {
        val activity = start()
        activity.tab(R.id.menuItemCatalog)
        // The tile itself, once bound: the list may show other rows before the categories' answer binds it.
        val tile = {
            activity.shown("CategoryListFragment")?.view?.findViewById<RecyclerView>(R.id.recyclerCategories)?.let { list -> (0 until list.childCount).map(list::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView?>(R.id.titleTextView)?.text?.toString() == "Молоко, сыр, яйца" }
        }
        assertTrue(waitFor { tile() != null })
        tile()!!.performClick()
        val products = { activity.shown("CategoryFragment")?.view?.findViewById<RecyclerView>(R.id.recyclerViewProducts)?.findViewHolderForAdapterPosition(0) }
        assertTrue(waitFor { products() != null })
        products()!!.itemView.performClick()
        assertTrue(waitFor { activity.shown("ProductDetailsFragment") != null })

        activity.back()
        assertTrue(activity.supportFragmentManager.all().none { it.javaClass.simpleName == "ProductDetailsHostFragment" })
        assertTrue(activity.shown("CategoryFragment") != null)

        activity.back()
        assertTrue(activity.shown("CategoryFragment") == null && activity.shown("CategoryListFragment") != null)
        assertFalse(activity.isFinishing)
    }
}
