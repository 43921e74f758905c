/*
 * Binds GenderViewHolder to a MALE model and checks that the first button is checked, that the
 * second shows the female label, and that a tap on the second reports GenderChanged carrying a
 * FEMALE model.
 */
package app.profile.adapter

import android.app.Application
import android.widget.FrameLayout
import app.events2.Action2
import app.events2.ActionProcessor
import app.profile.model.ItemState
import app.profile.model.ProfileGenderUiModel
import app.ui.events.GenderChanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The profile's gender row checks the model's gender and reports a pick as the changed gender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenderViewHolderTest {

    @Test
    fun genderRowShowsAndReportsThePick() {
        val events = mutableListOf<Action2>()
        val holder = GenderViewHolder(FrameLayout(themedActivity()), ActionProcessor { events += it })
        // MALE is shown by the first button, so the second button is the female one.
        holder.bind(null, ProfileGenderUiModel(ItemState.MALE))

        assertTrue(holder.binding.firstButton.isChecked)
        assertEquals(holder.itemView.context.getString(R.string.profile_data_gender_female_label), holder.binding.secondButton.text.toString())
        holder.binding.secondButton.performClick()
        // The event holds a new FEMALE model, compared by equality, and the pick sends exactly one
        // event.
        assertEquals(listOf(GenderChanged(ProfileGenderUiModel(ItemState.FEMALE))), events)
    }
}
