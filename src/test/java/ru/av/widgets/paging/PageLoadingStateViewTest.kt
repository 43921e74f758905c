/*
 * Sets states on the page footer and reads its views. ErrorState shows its message, hides the
 * progress bar and wires the retry button to send a RetryAction. EmptyState shows the progress bar
 * and hides the retry button.
 */
package ru.av.widgets.paging

import android.app.Application
import android.view.View
import android.widget.TextView
import app.errors.EmptyState
import app.errors.ErrorState
import app.events2.Action2
import app.events2.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.paging.view.PageLoadingStateView
import ru.av.widgets.themedActivity

/** The page footer shows loading or the error with a retry button whose taps reach the handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageLoadingStateViewTest {

    @Test
    fun errorStateShowsTheMessageAndRetryTapsReachTheHandler() {
        val view = PageLoadingStateView(themedActivity())
        val actions = mutableListOf<Action2>()
        view.actionProcessor = EventHandler { actions += it }

        view.state = ErrorState("No connection")
        assertEquals("No connection", view.requireViewById<TextView>(R.id.textViewErrorMessage).text.toString())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.progressBarLoading).visibility)
        view.requireViewById<View>(R.id.buttonRetry).performClick()
        // One retry tap gives exactly one action, and that action is ErrorState's RetryAction.
        assertTrue(actions.single() is ErrorState.RetryAction)

        // The same view leaves the error layout when another state is set.
        view.state = EmptyState
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.progressBarLoading).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.buttonRetry).visibility)
    }
}
