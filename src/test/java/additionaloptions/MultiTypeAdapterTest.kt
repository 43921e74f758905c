package additionaloptions

import adapter.BaseViewHolder
import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchCostTagUiModel
import bonuses.InfoItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import selrolin.ExchangeLinkClicked
import zallavex.PunchCardClicked

/** The merged adapter builds each list kind's row from the item's type and hands the row's taps to the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiTypeAdapterTest {
    @get:Rule val appReset = AppReset()

    private val events = mutableListOf<Action2>()

    private fun row(kind: Int, item: Any): BaseViewHolder {
        val adapter = MultiTypeAdapter(EventHandler { events += it }, kind)
        adapter.submitList(listOf(item))
        val holder = adapter.onCreateViewHolder(FrameLayout(themedActivity()), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun exchangeInfoRowLinksToThePartnersCabinet() {
        val holder = row(MultiTypeAdapter.LOYALTY_EXCHANGE, InfoItem("Balance", "https://partner.test/lk"))
        val text = holder.itemView.requireViewById<TextView>(R.id.subTitle).text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(holder.itemView)
        assertEquals(listOf(ExchangeLinkClicked("https://partner.test/lk")), events)
    }

    @Test
    fun punchCardRowShowsItsStepsAndReportsTheCard() {
        val cost = PunchCostTagUiModel("#EEEEEE", "#000000", "#999999", "Mind the price", "$", 1, 3)
        val card = PunchCardUiModel(
            "p1", 0, "Coffee", 3, 1, "#FFFFFF", null, null, null, "#CCCCCC", "#00AA00", "#CCCCCC", "#AA0000",
            null, null, null, true, cost, null, null, "Every third coffee", true, null, null, arrayListOf(), null,
        )
        val holder = row(MultiTypeAdapter.PUNCH_CARD, card)
        val view = holder.itemView
        assertEquals("Coffee", view.requireViewById<TextView>(R.id.textViewPunchName).text.toString())
        assertEquals("$$$", view.requireViewById<TextView>(R.id.tagViewPunchCost).text.toString())
        // Steps 1 and 3 go to one row, step 2 to the other.
        assertEquals(2, view.requireViewById<LinearLayout>(R.id.linearLayoutEvenSteps).childCount)
        assertEquals(1, view.requireViewById<LinearLayout>(R.id.linearLayoutOddSteps).childCount)
        view.performClick()
        assertEquals(listOf(PunchCardClicked(card)), events)
    }
}
