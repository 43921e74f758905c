/*
 * Feeds queries to SearchHistoryPreferences through HistoryUpdateTask and reads the stored list
 * back. As the assertions show, a third argument of 1 adds a query and 0 removes it.
 */
package app.searchhistory

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The search history as the search screen keeps it: the last three queries, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryTest {
    private val history = SearchHistoryPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE),
        Gson()
    )

    @Test
    fun keepsTheLastThreeQueriesNewestFirstAndRemovesOne() {
        // Traced: milk; bread, milk; cheese, bread, milk; the repeated milk moves to the front
        // rather than being added twice; eggs then pushes bread out.
        listOf("milk", "bread", "cheese", "milk", "eggs").forEach { HistoryUpdateTask(history, it, 1).run() }
        assertEquals(listOf("eggs", "milk", "cheese"), history.readHistory())

        HistoryUpdateTask(history, "milk", 0).run()
        assertEquals(listOf("eggs", "cheese"), history.readHistory())
    }
}
