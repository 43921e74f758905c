package ru.av.roulettewheel.view

import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import app.events2.Action2
import app.events2.ActionProcessor
import app.game.state.IdleState as SpinRequested
import app.game.state.RouletteWheelAnimationFinished
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        fun show(state: RouletteState) {
            wheel.uiModel = RouletteWheelViewUiModel(prizes, null, null, null, "Крутить", null, null, null, state, false, true)
        }

        show(IdleState)
        assertEquals("Крутить", button.text.toString())
        button.performClick()
        // The answer is awaited: the wheel turns, and further taps are dropped.
        show(SpinState)
        button.performClick()
        assertEquals(listOf<Action2>(SpinRequested.INSTANCE), actions)

        show(StopOnPrize("unknown"))
        button.performClick()
        assertEquals(listOf(SpinRequested.INSTANCE, RouletteWheelAnimationFinished(null, null), SpinRequested.INSTANCE), actions)
    }
}
