/*
 * Checks that the analytics debug screen lists events sent once a tracker is registered, and that
 * it shows and copies the Varioqub id. The test registers an AppMetricaTracker built on the
 * graph's debug analytics source and sends one event. It then opens the screen through the router
 * and pumps the main looper before reading the screen's views.
 */
package ru.av.feature.analyticsdebug

import analytics.AnalyticsManager
import ru.av.vkusomania.startRoot
import analytics.ImageLoader2
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import com.yandex.varioqub.config.Varioqub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events3.CatalogFacetsApplyEvent
import app.analytics2.AppMetricaTracker
import app.db.DefaultValues
import app.di.MainComponentImpl
import app.receipt.mapping.ReceiptMapper
import lanrorio.DrataViaScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.analyticsdebug.screens.view.DebugAnalyticsFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.open
import ru.av.vkusomania.R
import temporal.query.DateTimeQuery
import org.junit.Rule
import ru.av.vkusomania.AppReset

/** The analytics debug screen, opened through the root's router, lists the events the app's tracker sent and copies the Varioqub id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DebugAnalyticsScreenTest {

    @get:Rule
    val appReset = AppReset()

    @Test
    fun listsTheSentEvents() {
        val activity = startRoot()
        // The cast throws if the component is not MainComponentImpl; the tracker writes through
        // this graph's debug source, which the screen is expected to read.
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        // As App registers it where AppMetrica starts (its start refuses the tree's key here).
        AnalyticsManager.trackers += AppMetricaTracker(activity.application, graph.debugAnalyticsSourceProvider.get(),
            ReceiptMapper(DateTimeQuery(9), DefaultValues()))
        // Sent after the tracker is added, so the tracker sees it; the assertions below expect it
        // as the list's only row.
        ImageLoader2.track(CatalogFacetsApplyEvent(linkedMapOf("brand" to listOf("A")), "catalog", "Milk", "c1"))

        activity.open(DrataViaScreen())
        // Fifty rounds of idling the main looper with a 20 ms sleep each, about one second, give
        // asynchronous loading time to post its results.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as DebugAnalyticsFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerAnalyticsEvents)!!
        // A RecyclerView has no child views before layout, so this is what makes getChildAt(0)
        // return the row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("catalog_fasets_apply", list.getChildAt(0).findViewById<TextView>(R.id.drataViaEventButton)!!.text.toString())

        // The install's Varioqub id shows, and its button copies it.
        val id = screen.requireView().findViewById<TextView>(R.id.textVarioqubIdValue)!!.text.toString()
        assertEquals(Varioqub.getId(), id)
        screen.requireView().findViewById<View>(R.id.buttonCopyVarioqubId)!!.performClick()
        // The copied id lands on the system clipboard as the first item of its primary clip.
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
