/*
 * Binds the exchange input row and the pin alert row to one handler and checks the actions they
 * emit. The input row recalculates the target amount and its error on bind and on every change of
 * the initial field, and sends each result as an ItemAction.
 */
package loyalty.exchange.holders

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import bonus.account.ConversionRequest
import bonuses.InputItem
import bonuses.InputPin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView
import ru.av.widgets.themedActivity
import selrolin.ExchangeLinkClicked
import selrolin.ItemAction
import selrolin.ToggleExchangeMode

/** The exchange rows: the input converts by the rate and checks the minimum; the pin alert opens the partner's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExchangeRowsTest {
    /**
     * JUnit makes a new instance for each test, so events starts empty every time.
     */
    private val events = mutableListOf<Action2>()
    private val handler = EventHandler { events += it }
    private val parent = FrameLayout(themedActivity())

    @Test
    fun inputConvertsAndChecksTheMinimum() {
        val holder = ExchangeInputHolder(parent, handler)
        // With 10 as the rate, the initial 50 converts to 5. Since 50 is below the minimum of 100,
        // the error text is set.
        holder.bind(null, InputItem(ConversionRequest.BONUSES_TO_MILES, 10, 100, 50, null))
        val error = holder.itemView.findViewById<TextView>(R.id.textViewErrorMessage)!!
        assertEquals("5", holder.itemView.findViewById<InputView>(R.id.inputViewTarget)!!.getText().toString())
        assertTrue(error.text.isNotEmpty())
        // Binding alone already reports the initial amount and its converted value.
        assertEquals(ItemAction(ConversionRequest.BONUSES_TO_MILES, 50, 5), events.last())

        // 250 is at least 100, so the error clears, and it converts to 25 (250 / 10).
        holder.itemView.findViewById<InputView>(R.id.inputViewInitial)!!.setText("250")
        assertEquals("", error.text.toString())
        assertEquals(ItemAction(ConversionRequest.BONUSES_TO_MILES, 250, 25), events.last())

        // The revert button sends only the request to switch direction, with no amounts.
        holder.itemView.findViewById<android.view.View>(R.id.imageViewRevertExchangeButton)!!.performClick()
        assertEquals(ToggleExchangeMode, events.last())
    }

    @Test
    fun pinAlertOpensThePartnerPage() {
        val holder = ExchangeAlertHolder(parent, handler)
        holder.bind(null, InputPin(R.string.adding_card_info_find_pin_code_button, R.drawable.ic_24_image, "https://partner.test/lk"))
        holder.itemView.findViewById<android.view.View>(R.id.cartAlertButtonAction)!!.performClick()
        // The list holds only the link action, so binding the alert row sent nothing.
        assertEquals(listOf<Action2>(ExchangeLinkClicked("https://partner.test/lk")), events)
    }
}
