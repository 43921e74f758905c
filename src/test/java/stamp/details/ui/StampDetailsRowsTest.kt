/*
 * Binds a DescriptionUiModel to StampDescriptionViewHolder inside a bare FrameLayout with a no-op
 * action processor, then checks the program dates and the short rules; a click on the description
 * text swaps in the full rules.
 */
package stamp.details.ui

import android.app.Application
import android.text.SpannedString
import android.widget.FrameLayout
import android.widget.TextView
import app.events2.ActionProcessor
import app.stamp.ui.DescriptionUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The stamp details' description row shows the program's dates and the short rules, and the full rules once tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StampDetailsRowsTest {

    @Test
    fun descriptionShowsTheFullRulesOnceTapped() {
        val holder = StampDescriptionViewHolder(FrameLayout(themedActivity()), ActionProcessor { })
        holder.bind(null, DescriptionUiModel("1 June - 30 June", SpannedString("Collect 6"), SpannedString("Collect 6 stamps, get a coffee"), false))
        val text = holder.itemView.findViewById<TextView>(R.id.textViewStampDescription)!!
        assertEquals("1 June - 30 June", holder.itemView.findViewById<TextView>(R.id.textViewStampProgramDates)!!.text.toString())
        assertEquals("Collect 6", text.text.toString())

        // The holder handles the tap itself: the action processor does nothing here, yet the text
        // still changes to the full rules.
        text.performClick()
        assertEquals("Collect 6 stamps, get a coffee", text.text.toString())
    }
}
