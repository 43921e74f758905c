/*
 * Binds a QuestSubscribedViewHolder and a QuestUnsubscribedViewHolder under a FrameLayout in a
 * themed activity. Each has an EventHandler that appends to one shared list. The test checks the
 * steps count text, then taps each row. It expects ClickOnSubscribed and ClickOnUnsubscribed in
 * tap order, each carrying the model it was bound to.
 */
package questitems

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import app.feed.ui.Subscribed
import app.feed.ui.UnsubscribedDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The quest rows show their progress and hand a tap on the row to the screen as the quest's click. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestViewHoldersTest {

    @Test
    fun rowsShowProgressAndReportTaps() {
        val events = mutableListOf<Action2>()
        val parent = FrameLayout(themedActivity())
        // With 3 and 5 in these positions, the count reads 3, then the divider string from
        // resources, then 5.
        val joined = Subscribed("q1", "Coffee week", null, null, null, null, "Buy five coffees", "", "", 3, 5, null)
        val subscribed = QuestSubscribedViewHolder(parent, EventHandler { events += it })
        subscribed.bind(null, joined)
        assertEquals("3${parent.context.getString(R.string.quest_steps_count_divider)}5", subscribed.itemView.findViewById<TextView>(R.id.textViewQuestStepsCount)!!.text.toString())
        subscribed.itemView.performClick()

        val open = UnsubscribedDetails("q2", "Tea week", null, null, null, null, "Join in", false)
        val unsubscribed = QuestUnsubscribedViewHolder(parent, EventHandler { events += it })
        unsubscribed.bind(null, open)
        unsubscribed.itemView.performClick()

        // Action equality includes the bound models, and list equality requires the taps in the
        // order they were made.
        assertEquals(listOf(ClickOnSubscribed(joined), ClickOnUnsubscribed(open)), events)
    }
}
