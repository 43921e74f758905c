/*
 * Binds the family list's header row and a member row in Robolectric and reads their views through
 * the generated view bindings. When its member view is tapped, the member row hands the bound
 * FamilyMemberUiModel itself to the EventHandler.
 */
package loyalty.holders

import android.app.Application
import android.widget.FrameLayout
import app.events2.Action2
import app.events2.EventHandler
import loyalty.items.FamilyMemberUiModel
import loyalty.items.HeaderUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.databinding.ItemFamilyMemberBinding
import ru.av.vkusomania.databinding.ItemHeaderBinding
import ru.av.widgets.themedActivity

/** The family list shows its header and each member, and a tapped member reaches the screen's processor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyRowsTest {

    @Test
    fun membersShowAndTheTappedOneIsHandedOn() {
        val events = mutableListOf<Action2>()
        val parent = FrameLayout(themedActivity())

        val header = HeaderViewHolder(parent)
        header.bind(null, HeaderUiModel("Семья"))
        // ItemHeaderBinding.bind wraps the existing view rather than inflating a new one, so it
        // reads what the holder set.
        assertEquals("Семья", ItemHeaderBinding.bind(header.itemView).tvTitle.text.toString())

        // Details carries the text shown under the name.
        val member = FamilyMemberUiModel("Анна", FamilyMemberUiModel.Details("Участник"))
        val row = FamilyMemberViewHolder(parent, EventHandler { events += it })
        row.bind(null, member)
        val binding = ItemFamilyMemberBinding.bind(row.itemView)
        assertEquals("Анна", binding.tvName.text.toString())
        assertEquals("Участник", binding.tvInfo.text.toString())
        // The tap goes to the member view inside the row, not to itemView.
        binding.viewMember.performClick()
        // The event is the model itself, compared by equality, so the processor receives the
        // tapped member unwrapped.
        assertEquals(listOf<Action2>(member), events)
    }
}
