/*
 * Binds a BonusSpendViewHolder under Robolectric with one banner button and one offer. It then
 * clicks the banner background and the offer's button and checks that the ActionProcessor received
 * an OnBonusSpendClick for each link, in click order. The view is measured and laid out by hand at
 * 1080 pixels wide, because the layout pass is what makes the inner RecyclerView add its child
 * views for getChildAt(0) to find.
 */
package app.bravovan.items

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.blocks.BonusSpendWidgetUiModel
import app.common3.OptimizedImage
import app.content.Button2
import app.content.Link
import app.content.LinkType
import app.events2.Action2
import app.events2.ActionProcessor
import app.feed.ui.Banner
import app.feed.ui.BonusSpendUiModel
import app.loyalty9.OnBonusSpendClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The loyalty feed's bonus-spend row lists its offers and hands the banner's and an offer's taps to the feed with their links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusSpendRowTest {

    @Test
    fun rowListsItsOffersAndReportsTheirLinks() {
        val events = mutableListOf<Action2>()
        // Every action the holder emits is appended to events, which keeps the order of the
        // clicks.
        val holder = BonusSpendViewHolder(FrameLayout(themedActivity()), ActionProcessor { events += it })
        // Builds a button whose link is a deep link to the given target; its other fields are
        // null.
        fun button(text: String, link: String) = Button2(text, null, null, Link(link, LinkType.DEEP_LINK), null, null)
        val offer = Banner(OptimizedImage("https://img.example/1.png", null), "Coffee for points", button("Take", "app://offer/1"))
        holder.bind(null, BonusSpendWidgetUiModel("w1", BonusSpendUiModel("b1", button("How it works", "app://help"), listOf(offer))))
        // The width is fixed at 1080 and the height left unspecified, so the view takes the height
        // its content needs.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        holder.itemView.layout(0, 0, 1080, holder.itemView.measuredHeight)

        holder.itemView.findViewById<View>(R.id.imageViewBannerBg)!!.performClick()
        val row = holder.itemView.findViewById<RecyclerView>(R.id.recyclerBonuses)!!.getChildAt(0)
        assertEquals("Coffee for points", row.findViewById<TextView>(R.id.textView)!!.text.toString())
        row.findViewById<View>(R.id.button)!!.performClick()
        // The banner's link comes before the offer's, matching the order of the two clicks.
        assertEquals(listOf(OnBonusSpendClick("app://help"), OnBonusSpendClick("app://offer/1")), events)
    }
}
