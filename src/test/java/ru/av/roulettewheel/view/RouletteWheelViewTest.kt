/*
 * Builds a RouletteWheelView by hand in a themed activity, adding the cursor image and the button
 * text view under the ids the view looks up, and drives it only by setting uiModel. The first test
 * records what the button sends as the state moves from standing to spinning to stopped. The
 * second sets the model before the wheel has a window and checks the prize images after the first
 * layout. The plain Application config means no App starts and no server is needed.
 */
package ru.av.roulettewheel.view

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.events2.Action2
import app.events2.ActionProcessor
import app.game.state.IdleState as SpinRequested
import app.game.state.RouletteWheelAnimationFinished
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import roulette.model.IdleState
import roulette.model.PrizeUiModel
import roulette.model.RouletteState
import roulette.model.RouletteWheelViewUiModel
import roulette.model.SpinState
import roulette.model.StopOnPrize
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The roulette wheel: its button asks for a spin only while the wheel stands, and a stop on an unknown prize ends the spin with no prize. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouletteWheelViewTest {

    @Test
    fun theButtonAsksForOneSpinAndAStopWithoutItsPrizeEndsIt() {
        val context = themedActivity()
        val wheel = RouletteWheelView(context)
        wheel.addView(ImageView(context).apply { id = R.id.ivCursor; setImageResource(R.drawable.ic_roulette_cursor) })
        val button = TextView(context).apply { id = R.id.tvButtonText }
        wheel.addView(button)
        val actions = mutableListOf<Action2>()
        wheel.actionProcessor = ActionProcessor { actions += it }
        val prizes = listOf(PrizeUiModel("pz1", "https://localhost/img/prize.png"))
        // Each call rebuilds the whole model with the same prizes and the label "Крутить"; only
        // the state changes from one call to the next.
        fun show(state: RouletteState) {
            wheel.uiModel = RouletteWheelViewUiModel(prizes, null, null, null, "Крутить", null, null, null, state, false, true)
        }

        show(IdleState)
        assertEquals("Крутить", button.text.toString())
        button.performClick()
        // The answer is awaited: the wheel turns, and further taps are dropped.
        show(SpinState)
        button.performClick()
        // SpinRequested is app.game.state.IdleState under another name: an action, not the wheel
        // state roulette.model.IdleState shown above.
        assertEquals(listOf<Action2>(SpinRequested.INSTANCE), actions)

        show(StopOnPrize("unknown"))
        button.performClick()
        // "unknown" matches no prize id, since the only one is pz1. The stop therefore ends the
        // spin with RouletteWheelAnimationFinished(null, null), and the tap after it asks again,
        // giving three actions with the finish before the new request.
        assertEquals(listOf(SpinRequested.INSTANCE, RouletteWheelAnimationFinished(null, null), SpinRequested.INSTANCE), actions)
    }

    @Test
    fun aModelSetBeforeTheFirstLayoutGetsPrizesAndAButtonOfTheWheelsSize() {
        val context = themedActivity()
        val wheel = RouletteWheelView(context)
        // As the game's layout has it: the cursor wraps its image.
        wheel.addView(ImageView(context).apply { id = R.id.ivCursor; setImageResource(R.drawable.ic_roulette_cursor) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val button = TextView(context).apply { id = R.id.tvButtonText }
        wheel.addView(button)
        val prizes = listOf(PrizeUiModel("pz1", "https://localhost/img/prize.png"), PrizeUiModel("pz2", "https://localhost/img/prize.png"))
        wheel.uiModel = RouletteWheelViewUiModel(prizes, null, null, null, "Крутить", null, null, null, IdleState, false, true)

        // The wheel is laid out on screen only after its model came.
        context.setContentView(wheel)
        shadowOf(Looper.getMainLooper()).idle()
        val prizeViews = (0 until wheel.childCount).map { wheel.getChildAt(it) }.filter { it is ImageView && it.id != R.id.ivCursor }
        // There are eight prize image views from a list of two, so the count does not follow the
        // list's size.
        assertEquals(8, prizeViews.size)
        assertTrue(prizeViews.all { it.width > 0 && it.height > 0 })
        assertTrue(button.width > 0)
    }
}
