/*
 * Opens an option list in a sheet through AppRouter, on a host activity that also provides an
 * EventHandler. The base screen from MessageDestinationTest goes first, then an OptionsDestination
 * that wraps two options and a payload. After the main looper idles, the test finds
 * OptionsFragment inside the sheet, reads the text of each row in its container and clicks the
 * second row. The chosen option is expected to reach the activity's handler as one OptionSelected
 * action.
 */
package ru.av.widgets.alert

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import app.nav.NavHostActivity
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.ChainAction
import app.navigation2.Navigation
import app.screen.OptionItemUiModel
import app.screen.OptionsFragmentParcel
import app.screen.OptionsFragmentUiModel
import app.selection.OptionSelected
import app.settings3.Marker
import app.wrap.HandlerProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import screen.destinations.OptionsDestination

/** The option sheet opens through the router, lists its options and hands the chosen one to the host's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionsDestinationTest {

    class HostActivity : NavHostActivity(), ChainAction, HandlerProvider {
        val router = AppRouter()
        val actions = mutableListOf<Action2>()
        override fun getNextStep(): Marker = router
        override fun getOrder(): Int = CONTAINER_ID
        /**
         * Each call returns a new EventHandler, but all of them add to the same actions list, so
         * whichever one the sheet gets is recorded there.
         */
        override fun getHandler(): EventHandler = EventHandler { actions += it }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        }
    }

    @Test
    fun optionSheetListsOptionsAndReportsTheChosenOne() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.router.launch(MessageDestinationTest.BaseScreen(), Navigation(showAnimation = false), false)
        // The payload is passed through untouched; the expected action carries it beside the
        // chosen option's number.
        val payload = OptionItemUiModel("entry", 7)
        val model = OptionsFragmentUiModel(listOf(OptionItemUiModel("Replace", 1), OptionItemUiModel("Remove", 2)), payload)
        activity.router.launch(OptionsDestination(OptionsFragmentParcel(model)), BottomSheet(), false)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("OptionsFragment") as BaseBottomSheetDialog
        val options = sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as OptionsFragment
        val rows = options.binding.container
        // Rows are expected in the container in list order, each a TextView holding the option's
        // text.
        assertEquals(listOf("Replace", "Remove"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        rows.getChildAt(1).performClick()
        // Clicking the row at index 1, "Remove" with number 2, is expected to give
        // OptionSelected(2, payload): the option's number, not its index.
        assertEquals(listOf<Action2>(OptionSelected(2, payload)), activity.actions)
    }

    private companion object {
        /**
         * The same id serves as both the content view's id and the router order, as in the message
         * test.
         */
        const val CONTAINER_ID = 0x7f0f0002
    }
}
