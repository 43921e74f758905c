/*
 * Checks two ways answers leave the alert screens. A screen nested in a Fragment that is a
 * HandlerProvider gets a HandlerWrapper from FragmentViewModelFactory, whose handler hands events
 * to that parent. A TextView filled from parseHtml reports the address of a tapped link to
 * setOnLinkClickListener.
 */
package ru.av.widgets.alert

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.events2.Action2
import app.events2.EventHandler
import app.wrap.HandlerProvider
import app.wrap.HandlerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.widgets.themedActivity
import textview.setOnLinkClickListener
import utils.parseHtml

/** The paths by which the message and option screens hand their answers back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertAnswersTest {

    /**
     * A parent that takes answers: its EventHandler stores each action it receives in received.
     */
    class Caller : Fragment(), HandlerProvider {
        val received = mutableListOf<Action2>()
        private val handler = EventHandler { received += it }

        override fun getHandler(): EventHandler = handler
    }

    @Test
    fun screenInASheetAnswersToTheFirstParentThatTakesAnswers() {
        val activity = themedActivity()
        val caller = Caller()
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        // The screen is a child of the caller, so the caller is the nearest parent that provides a
        // handler.
        caller.childFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The factory's value is expected to be a HandlerWrapper; PositiveClick handled through it
        // must reach the caller once, as the same object.
        val handler = (FragmentViewModelFactory(screen).value as HandlerWrapper).handler
        handler.handle(FromAlertEvents.PositiveClick)
        assertSame(FromAlertEvents.PositiveClick, caller.received.single())
    }

    @Test
    fun linkTapsOfADescriptionAreReportedWithTheirAddress() {
        val view = TextView(themedActivity())
        view.text = parseHtml("Read the <a href=\"https://example.org/terms\">terms</a>")
        val links = mutableListOf<String>()
        view.setOnLinkClickListener { links += it }

        val spans = (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java)
        // The span is clicked directly, since only the address handed to the listener is under
        // test.
        spans.single().onClick(view)
        assertEquals(listOf("https://example.org/terms"), links)
    }
}
