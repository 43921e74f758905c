/*
 * Binds a StampProductCardUiModel into a StampProductViewHolder, inflated under a FrameLayout of a
 * themed activity, and reads its views back. One row is added to stampPricesContainer for each
 * StampsAvailability, whatever its availability flag. A tap on the item view goes to the
 * EventHandler as an OnProductCardClicked that carries the bound model.
 */
package app.widget.carousel

import android.app.Application
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import app.product7.OnProductCardClicked
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import stamp.card.StampProductCardUiModel
import stamps.StampsAvailability

/** A stamp product row shows its product with a row per stamp threshold and reports a tap with its model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StampProductViewHolderTest {

    @Test
    fun rowShowsItsProductAndReportsTap() {
        val price = PriceUiModel(PriceValue(120.0, 120, 0))
        val model = StampProductCardUiModel(
            "7", "Pan", null, price,
            listOf(StampsAvailability(true, 10, price), StampsAvailability(false, 20, price)),
        )
        // Collects every action the holder sends, so the final check also proves exactly one was
        // sent.
        val actions = mutableListOf<Action2>()
        val holder = StampProductViewHolder(FrameLayout(themedActivity()), EventHandler { actions += it })
        holder.bind(null, model)

        assertEquals("Pan", holder.itemView.requireViewById<TextView>(R.id.productTitle).text.toString())
        val rows = holder.itemView.requireViewById<LinearLayout>(R.id.stampPricesContainer)
        assertEquals(2, rows.childCount)
        // The second row, whose availability is false, still shows its amount of 20.
        assertEquals("20", rows.getChildAt(1).requireViewById<TextView>(R.id.stampsAmount).text.toString())

        holder.itemView.performClick()
        assertEquals(listOf(OnProductCardClicked(model)), actions)
    }
}
