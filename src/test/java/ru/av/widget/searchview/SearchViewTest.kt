/*
 * Feeds text into SearchView and records what it sends through its EventHandler. It then taps the
 * clear icon to check that the field empties, a clear action follows and the icon hides again.
 */
package ru.av.widget.searchview

import android.app.Application
import android.view.View
import app.events2.Action2
import app.events2.EventHandler
import app.query.OnClearQuery
import app.query.OnProcessSearch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.widgets.themedActivity

/** The search field sends a query once it is long enough, and a clear when it is emptied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewTest {

    @Test
    fun sendsQueriesFromTheMinimumLengthAndClearsOnTheIcon() {
        val events = mutableListOf<Action2>()
        val searchView = SearchView(themedActivity())
        searchView.actionProcessor = EventHandler { events += it }

        // One letter sends nothing while four letters send exactly one OnProcessSearch, so the
        // minimum length is above one and at most four.
        searchView.setText("m")
        searchView.setText("milk")
        assertEquals(listOf<Action2>(OnProcessSearch("milk")), events)
        assertEquals(View.VISIBLE, searchView.binding.clearIcon.visibility)

        // Only the last event is compared, so other events sent while the field is emptied would
        // not fail the test.
        searchView.binding.clearIcon.performClick()
        assertEquals("", searchView.editText.text.toString())
        assertEquals(OnClearQuery.INSTANCE, events.last())
        assertEquals(View.GONE, searchView.binding.clearIcon.visibility)
    }
}
