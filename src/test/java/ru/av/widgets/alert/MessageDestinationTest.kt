/*
 * Runs the message screen through a real AppRouter inside a small NavHostActivity. A plain
 * BaseScreen is launched first so that the sheet has a screen beneath it. A MessageDestination
 * with text arguments and two click callbacks is then launched as a BottomSheet. After the main
 * looper idles, the test finds the sheet by tag and the MessageFragment in its content container,
 * and checks the texts and callbacks. Finally it navigates back, expecting the sheet to be removed
 * and the base fragment to show again.
 */
package ru.av.widgets.alert

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.Fragment
import android.widget.FrameLayout
import app.nav.NavHostActivity
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.ChainAction
import app.navigation2.FragmentChainStep
import app.navigation2.Navigation
import app.screen.MessageScreenArguments
import app.settings3.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import screen.destinations.MessageDestination

/** The message screen opens in a sheet through the router, shows its texts and reports its buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageDestinationTest {

    /**
     * The host hands the router to the navigation code through getNextStep and names its container
     * through getOrder; both use the id that onCreate gives the content view.
     */
    class HostActivity : NavHostActivity(), ChainAction {
        val router = AppRouter()
        override fun getNextStep(): Marker = router
        override fun getOrder(): Int = CONTAINER_ID

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the screens' views are inflated with the
            // app theme.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        }
    }

    class BaseFragment : Fragment()

    /**
     * A minimal chain step that creates BaseFragment; it writes nothing to a Parcel, since these
     * tests never save state.
     */
    class BaseScreen : FragmentChainStep(0) {
        override fun getFragment(): Fragment = BaseFragment()
        override fun getScreenClass() = BaseFragment::class
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @Test
    fun messageOpensInASheetAndReportsItsButtons() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The base screen goes first, so going back later has a screen to return to.
        activity.router.launch(BaseScreen(), Navigation(showAnimation = false), false)
        val clicks = mutableListOf<String>()
        val arguments = MessageScreenArguments(
            titleText = "Clear the cart?",
            descriptionText = "All products will be removed",
            positiveText = "Clear",
            negativeText = "Keep",
        )
        activity.router.launch(
            MessageDestination(arguments, { clicks += "positive" }, { clicks += "negative" }),
            BottomSheet(),
            false,
        )
        // The launches' fragment transactions run on the main looper, so it is idled before
        // anything is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet is expected under a tag equal to the message fragment's simple class name.
        val sheet = activity.supportFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog
        val message = sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment
        with(message.binding) {
            assertEquals("Clear the cart?", textTitle.text.toString())
            assertEquals("All products will be removed", textDescription.text.toString())
            assertEquals("Keep", buttonNegative.text.toString())
            // The arguments set nothing for the switcher, and it is expected not to show.
            assertFalse(switcher.isShown)
            buttonPositive.performClick()
            buttonNegative.performClick()
        }
        // The callbacks run in click order, each once.
        assertEquals(listOf("positive", "negative"), clicks)

        // Back closes the sheet and shows the screen under it again.
        activity.router.navigateBack(false)
        shadowOf(Looper.getMainLooper()).idle()
        // After back and an idle, the sheet is expected to be gone and the base fragment, found by
        // its class-name tag, to be shown again.
        assertFalse(sheet.isAdded)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("BaseFragment")!!.isHidden)
    }

    private companion object {
        /**
         * Serves both as the content view's id and as the order the router reads, so the screens
         * land in that view.
         */
        const val CONTAINER_ID = 0x7f0f0002
    }
}
