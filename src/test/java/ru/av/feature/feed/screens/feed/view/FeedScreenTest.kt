package ru.av.feature.feed.screens.feed.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import feed.FeedScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import server.Response

/** The home tab, opened by its key through the root router, shows the server's home blocks in their order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    /** Each block's title: a title row's text, a carousel's title. */
    private fun blocks(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        ((row as? TextView) ?: row.findViewById<TextView>(R.id.textTitle)!!).text.toString()
    }

    private fun openHome(): RootActivity {
        val activity = openScreen(FeedScreen())
        return activity
    }

    @Test
    fun showsTheHomeBlocksWithoutTheAdultOnes() {
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val texts = blocks(list()!!)
        // The data file's fourth block (wines) is for adults only, and the user has not confirmed their age.
        assertEquals(listOf("Скидки недели\nНовинки", "Истории", "Подборки", "Партнёры", "Вопросы и ответы"), texts)
    }

    /** A failed structure shows the error row; tapping it loads the blocks again. */
    @Test
    fun aFailedStructureShowsTheErrorRowThatReloads() {
        // The structure is the only request with the restricted-content flag and no path values.
        val down: (server.Request) -> Response? = {
            if (it.path.isEmpty() && "confirmToGetRestrictedContent" in it.query) Response(503, JsonObject()) else null
        }
        standIn.server.gates += down
        val activity = openHome()
        val error = { activity.findViewById<View?>(R.id.braveLinView) }
        idleUntil { error()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error()!!.visibility)
        standIn.server.gates -= down
        error()!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        idleUntil { list.childCount > 0 }
        assertTrue(blocks(list).contains("Подборки"))
        assertEquals(View.GONE, error()!!.visibility)
    }
}
