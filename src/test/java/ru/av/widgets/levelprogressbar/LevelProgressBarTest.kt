package ru.av.widgets.levelprogressbar

import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.events2.Action2
import app.events2.EventHandler
import levelcard.LevelCardUiModel
import levelcard.LevelCardViewHolder
import levelcard.LevelStatus
import levelcard.OnCardClicked
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.idleMain
import ru.av.widgets.themedActivity

/** The level bar lists the levels, keeps the current one in view, and hands a tap on a level on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelProgressBarTest {

    private fun level(name: String, status: LevelStatus) =
        LevelCardUiModel("About $name", name, status, null, null, null, "#FFD700", View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)

    @Test
    fun showsTheCurrentLevelAndHandsATapOn() {
        val activity = themedActivity()
        val bar = LevelProgressBar(activity)
        activity.setContentView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val actions = mutableListOf<Action2>()
        bar.actionProcessor = EventHandler { actions += it }
        bar.levels = listOf(level("Silver", LevelStatus.COMPLETED), level("Gold", LevelStatus.CURRENT), level("Platinum", LevelStatus.CONFIRMED))
        // The list is diffed off the main thread; the scroll to the current level runs when its result is posted back.
        idleMain()

        assertEquals(1, bar.lastPosition)
        val holder = bar.binding.recyclerView.findViewHolderForAdapterPosition(1) as LevelCardViewHolder
        assertEquals("Gold", (holder.itemView as LevelCardView).binding.headerTextView.text.toString())
        holder.itemView.performClick()
        assertEquals(listOf(OnCardClicked(holder.item)), actions)
    }
}
