/*
 * Checks that the loyalty feed's widget holders bind their models into their views and turn a tap
 * into the matching Action2. Every holder shares one ActionProcessor that appends to a list. The
 * first test binds and taps each holder in turn, then compares the whole list at the end, so both
 * the order of taps and the number of actions each tap sends matter. The second test lays out the
 * subscriptions block so that its inner RecyclerView creates a row that can be found and tapped.
 */
package app.bravovan.items

import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.TextView
import additionaloptions.MultiTypeAdapter
import app.blocks.CharityWidgetUiModel
import app.blocks.MultipleUiModel
import app.blocks.PunchCardWidgetUiModel
import app.blocks.RouletteWidgetUiModel
import app.blocks.SingleUiModel
import app.blocks.StampsWidgetUiModel
import app.blocks.SubscriptionsWidgetUiModel
import app.loyalty.LoyaltyType
import app.loyalty9.OnPromoItemClick
import subscription.Subscription
import subscription.SubscriptionsViewUiModel
import app.charity.CharityViewUiModel
import app.events2.Action2
import app.events2.ActionProcessor
import app.feed.ui.UnsubscribedDetails
import app.loyalty9.OnCharityWidgetClick
import app.loyalty9.OnStampProgramClick
import app.loyalty9.OnPunchCardWidgetClick
import app.loyalty9.OnQuestWidgetClick
import app.loyalty9.OnRouletteWidgetClick
import app.stamps.TitleModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import zp0.LoyaltyFeedRouletteWidgetUiModel

/** The loyalty feed's widget rows show their model and hand a tap to the feed as that widget's click. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyFeedHoldersTest {

    @Test
    fun widgetRowsShowTheirModelAndReportTaps() {
        // Every action any holder dispatches lands here in dispatch order; the final assertEquals
        // needs exactly one action per tap.
        val events = mutableListOf<Action2>()
        val handler = ActionProcessor { events += it }
        // The parent's context comes from themedActivity, so the holders inflate their layouts
        // with a theme applied.
        val parent = FrameLayout(themedActivity())

        val roulette = RouletteWidgetViewHolder(parent, handler)
        roulette.bind(null, RouletteWidgetUiModel("w1", LoyaltyFeedRouletteWidgetUiModel(
            "r1", "Spin", Color.BLACK, true, 2, null, null, null)))
        // The title is the attempts template formatted with the model's count of 2, not the
        // model's "Spin" text.
        assertEquals(parent.context.getString(R.string.loyalty_feed_roulette_widget_attempts_template).format(2),
            roulette.itemView.findViewById<TextView>(R.id.title)!!.text.toString())
        // The expected action carries the inner model's id "r1", not the widget id "w1".
        roulette.itemView.performClick()

        val stamps = LoyaltyStampsWidgetHolder(parent, handler)
        stamps.bind(null, StampsWidgetUiModel("s1", TitleModel("Stamps", null, null)))
        // The tap goes to binding.stampsWidget rather than itemView, and it reports the
        // TitleModel's widget id "s1".
        stamps.binding.stampsWidget.performClick()

        val charityWidget = CharityWidgetUiModel("c1", CharityViewUiModel("c1", "Help", null, null, null, null, null, null))
        val charity = CharityViewHolder(parent, handler)
        charity.bind(null, charityWidget)
        assertEquals("Help", charity.itemView.findViewById<TextView>(R.id.textTitle)!!.text.toString())
        // The expected action holds the charityWidget object itself, so the whole bound widget is
        // what must come back.
        charity.itemView.performClick()

        val quest = QuestUnsubscribedHolder(parent, handler)
        quest.bind(null, SingleUiModel("b1", UnsubscribedDetails("q2", "Tea week", null, null, null, null, "Join in", true)))
        // The action carries the details' id "q2", not the block id "b1".
        quest.itemView.performClick()

        val punch = PunchCardViewHolder(parent, handler)
        // An empty code and empty lists still bind, and the tap reports the two empty lists and a
        // null third value.
        punch.bind(null, PunchCardWidgetUiModel("", null, arrayListOf(), arrayListOf()))
        punch.itemView.performClick()

        val tea = UnsubscribedDetails("q3", "Tea week", null, null, null, null, "Join in", false)
        // The adapter is created here and passed in, so the test can read what the holder submits
        // to it.
        val quests = MultiTypeAdapter(handler, MultiTypeAdapter.QUEST)
        val multi = MultiQuestWidgetViewHolder(parent, handler, quests)
        // This holder is not tapped, so it adds nothing to events; it only has to set the title
        // and fill the adapter.
        multi.bind(null, MultipleUiModel("m1", "Quests", arrayListOf(tea)))
        assertEquals("Quests", multi.itemView.findViewById<TextView>(R.id.title)!!.text.toString())
        // The adapter's list must be exactly the one quest that was bound.
        assertEquals(listOf(tea), quests.currentList)

        // The list follows tap order: roulette, stamps, charity, quest, punch card.
        assertEquals(listOf(OnRouletteWidgetClick("r1"), OnStampProgramClick("s1"), OnCharityWidgetClick(charityWidget),
            OnQuestWidgetClick("q2"), OnPunchCardWidgetClick(emptyList(), emptyList(), null)), events)
    }

    @Test
    fun subscriptionsBlockListsItsSubscriptionsAndOpensTheTappedOne() {
        val events = mutableListOf<Action2>()
        val holder = SubscriptionsBlockHolder(FrameLayout(themedActivity()), ActionProcessor { events += it })
        val club = Subscription("s7", null, "Coffee club", "Weekly", null, null, false, null, null, LoyaltyType.OFFERS, true)
        holder.bind(null, SubscriptionsWidgetUiModel(SubscriptionsViewUiModel(listOf(club), null)))
        // A RecyclerView creates its child rows only when it is laid out. Measuring at an exact
        // width of 1080 and then laying out lets getChildAt(0) return the first row instead of
        // null.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        holder.itemView.layout(0, 0, 1080, holder.itemView.measuredHeight)

        val row = holder.itemView.findViewById<RecyclerView>(R.id.subscriptionsRecyclerViewSubscriptionItems)!!.getChildAt(0)
        assertEquals("Coffee club", row.findViewById<TextView>(R.id.subTitle)!!.text.toString())
        row.performClick()
        // Tapping the row reports the subscription's id "s7".
        assertEquals(listOf(OnPromoItemClick("s7")), events)
    }
}
