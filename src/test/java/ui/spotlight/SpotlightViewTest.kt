/*
 * Runs the tutorial spotlight under Robolectric over a real view tree and checks its popup and the
 * events it sends. showStep adds a 1000 by 2000 SpotlightView over a 100 by 50 target and shows
 * one step whose overlay and popup report to one listener, so events holds both kinds in arrival
 * order.
 */
package ui.spotlight

import android.app.Application
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.events2.Action2
import app.events2.EventHandler
import app.graphics.DialogUiModel
import app.tutorial.FinishTutorialEvent
import app.tutorial.StepFinishedEvent
import app.tutorial.StepStartedEvent
import app.tutorial.TutorialAnimationState
import app.tutorial.popup.PopupState
import app.tutorial.popup.TutorialPopupView
import app.tutorial3.TutorialArrow
import java.lang.ref.WeakReference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import ui.tour.TourTarget

/** The tutorial overlay shows a step's popup over its target and reports the step and the popup's buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpotlightViewTest {

    private val events = mutableListOf<Action2>()
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty list.
     */
    private val listener = EventHandler { events += it }

    private fun showStep(step: Int, steps: Int): SpotlightView {
        val activity = themedActivity()
        val target = View(activity)
        val root = FrameLayout(activity).apply { addView(target, 100, 50) }
        activity.setContentView(root)
        val spotlight = SpotlightView(activity, 0x80000000.toInt(), listener)
        root.addView(spotlight, ViewGroup.LayoutParams(1000, 2000))
        val popup = PopupState(
            DialogUiModel(
                R.string.tutorial_step_catalog_title, R.string.tutorial_step_catalog_message, step, steps,
                R.string.tutorial_next_label, R.string.tutorial_previous_label, Gravity.BOTTOM,
            ),
            listener,
        )
        spotlight.showStep(TourTarget(WeakReference(target), TutorialArrow(WeakReference(target), 0, 0, 0, 0), popup, step, emptyMap()))
        // Advances the main looper's clock by two seconds and runs what was posted, so the step
        // has settled before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return spotlight
    }

    private fun SpotlightView.popup() = getChildAt(0) as TutorialPopupView

    @Test
    fun stepShowsItsPopupAndPassesTheButtonsOn() {
        val popup = showStep(2, 3).popup().binding
        assertEquals(StepStartedEvent(2), events.first())
        assertEquals(popup.root.context.getString(R.string.tutorial_step_catalog_title), popup.textViewPopupTitle.text.toString())
        // The expected counter comes from the app's default strings with step 2 of 3, so changing
        // that string's wording breaks this test.
        assertEquals("2 из 3", popup.textViewPopupCounter.text.toString())
        assertTrue(popup.buttonPopupNext.isShown && popup.buttonPopupPrevious.isShown)
        assertFalse(popup.buttonPopupFinish.isShown)

        popup.buttonPopupNext.performClick()
        popup.buttonPopupPrevious.performClick()
        popup.buttonPopupClose.performClick()
        // drop(1) skips the StepStartedEvent: Next must send IDLE, Previous PREPARED and Close a
        // FinishTutorialEvent with step 2 of 3, in click order.
        assertEquals(listOf(TutorialAnimationState.IDLE, TutorialAnimationState.PREPARED, FinishTutorialEvent(2, 3)), events.drop(1))
    }

    @Test
    fun lastStepOffersFinishAndHidingEndsTheStep() {
        val spotlight = showStep(1, 1)
        val popup = spotlight.popup().binding
        assertTrue(popup.buttonPopupFinish.isShown)
        // With step 1 of 1 the popup shows only Finish: no Next, Previous or counter.
        assertFalse(popup.buttonPopupNext.isShown || popup.buttonPopupPrevious.isShown || popup.textViewPopupCounter.isShown)

        var ended = false
        spotlight.animateOut { ended = true }
        // The end callback runs with the exit work on the looper, so ended is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(ended)
        // Hiding must leave StepFinishedEvent(1) as the last event and the spotlight with no
        // children.
        assertEquals(StepFinishedEvent(1), events.last())
        assertEquals(0, spotlight.childCount)
    }
}
