package ru.av.feature.deliverytypes

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.delivery2.SearchLocationUiModel
import app.events2.Action2
import app.events2.EventHandler
import app.search.ui.PanelState
import app.searchlocation.ApplyLocationAction
import app.searchlocation.OnSearchLocationClicked
import app.searchlocation.SearchLocationsViewUiModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The delivery map's search panel lists the found places and hands on a tapped place and the apply button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchLocationsViewTest {

    @Test
    fun listsPlacesAndHandsOnTheChoice() {
        val activity = themedActivity()
        val panel = SearchLocationsView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(panel, ViewGroup.LayoutParams(1000, 1500)) })
        val actions = mutableListOf<Action2>()
        panel.actionProcessor = EventHandler { actions += it }
        val shop = SearchLocationUiModel("Tverskaya 1", "Moscow", "300 m", null)
        panel.uiModel = SearchLocationsViewUiModel(
            listOf(shop, SearchLocationUiModel("Arbat 2", "Moscow", null, null)), false, null, null, null,
            R.string.delivery_method_add_new_title, R.string.delivery_method_pick_up, true, false, true,
            R.dimen.search_store_view_round_corners,
        )
        panel.findViewById<View>(R.id.progressButtonApply).performClick()
        assertEquals(listOf<Action2>(ApplyLocationAction), actions)

        panel.expandAfterKeyboard(PanelState.FullExtended, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = panel.findViewById<RecyclerView>(R.id.recyclerViewLocations)
        assertEquals(View.VISIBLE, list.visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(shop, (actions.last() as OnSearchLocationClicked).item)
    }
}
