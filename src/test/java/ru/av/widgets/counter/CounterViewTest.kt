/*
 * Builds a CounterView under the app theme and checks both directions of its data flow. A
 * CounterViewUiModel set as state fills the count, weight and alert text, and sets whether
 * decrement is enabled. Taps on the increment and decrement buttons call the CounterStateListener
 * with the current state. A second test checks that the weight view is not visible when the model
 * has no weight value.
 */
package ru.av.widgets.counter

import android.app.Application
import android.view.View
import android.widget.TextView
import app.counter.ui.AlertTextUiModel
import app.counter.ui.CounterStateListener
import app.counter.ui.CounterViewUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The counter shows its state and hands its button taps, with that state, to its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CounterViewTest {

    @Test
    fun counterShowsItsStateAndPassesTapsOn() {
        val counter = CounterView(themedActivity())
        val taps = mutableListOf<String>()
        val state = CounterViewUiModel(
            count = 2,
            formattedWeightValue = "0.5 kg",
            decrementAvailable = false,
            alertTextUiModel = AlertTextUiModel("Only 2 left", true, R.color.grey_90),
            isStampsAvailable = false,
        )
        // The listener records the button's sign and the count of the state it gets, so "+2" means
        // an increment seen with count 2.
        counter.interactionListener = object : CounterStateListener {
            override fun onIncrement(state: CounterViewUiModel) { taps += "+${state.count}" }
            override fun onDecrement(state: CounterViewUiModel) { taps += "-${state.count}" }
        }
        // With no state set yet, a tap is expected to produce no listener call.
        counter.requireViewById<View>(R.id.buttonIncrement).performClick()
        assertTrue(taps.isEmpty())

        counter.state = state
        assertEquals("2", counter.requireViewById<TextView>(R.id.textViewCount).text.toString())
        assertEquals("0.5 kg", counter.requireViewById<TextView>(R.id.textViewWeight).text.toString())
        assertEquals("Only 2 left", counter.requireViewById<TextView>(R.id.counterInfoTextView).text.toString())
        assertFalse(counter.requireViewById<View>(R.id.buttonDecrement).isEnabled)

        // Decrement is disabled, but performClick runs the click listener whether or not the view
        // is enabled, so the test expects "-2" as well.
        counter.requireViewById<View>(R.id.buttonIncrement).performClick()
        counter.requireViewById<View>(R.id.buttonDecrement).performClick()
        assertEquals(listOf("+2", "-2"), taps)
    }

    @Test
    fun weightIsHiddenWithoutAValue() {
        val counter = CounterView(themedActivity())
        // Only count and isStampsAvailable are given, so the model carries no weight value.
        counter.state = CounterViewUiModel(count = 1, isStampsAvailable = false)
        assertFalse(counter.requireViewById<View>(R.id.textViewWeight).isVisible())
    }

    /**
     * Compares with VISIBLE exactly, so both GONE and INVISIBLE count as not visible.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
