/*
 * Binds one MissionsTierUiModel to the carousel view holder with four statuses in turn, reusing
 * one holder the way a RecyclerView would. CompletedMission shows the completed count and the
 * passed date and blurs the tier. UnActiveMission shows its start date, hides both labels when
 * that date is null, and blurs the tier either way. ActiveMission clears the blur target so the
 * missions stay tappable, and a tap on the primary mission sends its id as a MissionClickedEvent.
 * The events list belongs to the test instance, so only this test's actions land in it.
 */
package ui.missions

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common3.Image
import app.events2.Action2
import app.events2.EventHandler
import app.events3.MissionClickedEvent
import app.missions.ActiveMission
import app.missions.BaseParcelable
import app.missions.CompletedMission
import app.missions.MissionsTierUiModel
import app.missions.UnActiveMission
import loyalty.ActionExtra
import loyalty.ActionKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.blurview.BlurView
import ru.av.widgets.loyalty.views.LoyaltyMissionView
import ru.av.widgets.themedActivity

/** A missions tier in the carousel: open while active, blurred and labelled once completed or locked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissionsCarouselItemViewHolderTest {
    private val events = mutableListOf<Action2>()
    private val holder = MissionsCarouselItemViewHolder(FrameLayout(themedActivity()), EventHandler { events += it })
    /**
     * The one mission fills each list the tier model takes, so whichever mission view is bound
     * carries the id m1.
     */
    private val mission = ActionExtra("m1", Image("https://example.test/m1.png"), ActionKind.UNCOMPLETED, "Buy milk", null, null, null)

    private fun bind(status: BaseParcelable) = holder.bind(null,
        MissionsTierUiModel("Tier", "Do two tasks", listOf(mission), status, 0, 0, 0, 0, listOf(mission, mission), listOf(mission)))

    /**
     * Looks a view up in the bound item and fails at once if the id is absent.
     */
    private fun <T : View> view(id: Int): T = holder.itemView.findViewById<T>(id)!!

    @Test
    fun tierStates() {
        bind(CompletedMission("Done", 3, "01.02.2026", R.drawable.ic_24_image))
        assertEquals(View.VISIBLE, view<View>(R.id.textViewMissionsCompleted).visibility)
        assertEquals("Выполнено заданий: 3", view<TextView>(R.id.textViewMissionsCompleted).text.toString())
        assertEquals("Пройден 01.02.2026", view<TextView>(R.id.textViewLockedDate).text.toString())
        // Once completed, the blur view's target is the clickable tier view itself.
        assertSame(view<View>(R.id.missionsClickableTierView), view<BlurView>(R.id.blurViewMissionsTier).viewToBlur)

        // A tier yet to start shows the date it starts on, not a completion.
        bind(UnActiveMission("Soon", "01.03.2026", R.drawable.ic_24_image))
        assertEquals(View.VISIBLE, view<View>(R.id.textViewLockedDate).visibility)
        assertEquals("Начнётся 01.03.2026", view<TextView>(R.id.textViewLockedDate).text.toString())

        bind(UnActiveMission("Soon", null, R.drawable.ic_24_image))
        // A null start date hides the date label as well as the completion label.
        assertEquals(View.GONE, view<View>(R.id.textViewMissionsCompleted).visibility)
        assertEquals(View.GONE, view<View>(R.id.textViewLockedDate).visibility)
        assertSame(view<View>(R.id.missionsClickableTierView), view<BlurView>(R.id.blurViewMissionsTier).viewToBlur)

        bind(ActiveMission)
        assertEquals(View.GONE, view<View>(R.id.textViewMissionsCompleted).visibility)
        // Rebinding as active leaves the blur view without a target.
        assertNull(view<BlurView>(R.id.blurViewMissionsTier).viewToBlur)
        // The active tier's missions are live: a tap on one reaches the processor.
        view<View>(R.id.missionsClickableTierView).findViewById<LoyaltyMissionView>(R.id.loyaltyMissionPrimary)!!.performClick()
        assertEquals(listOf<Action2>(MissionClickedEvent("m1")), events)
    }
}
