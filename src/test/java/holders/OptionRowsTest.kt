/*
 * Binds an ordinary option row and a destructive one to the same EventHandler, taps each and
 * checks the actions the handler collected. Each holder wraps its bound item in its own action
 * type, so the handler learns both which item was tapped and which kind of row it came from.
 */
package holders

import android.app.Application
import android.widget.FrameLayout
import app.bonuses.LogoutItem
import app.bonuses.OpenLink
import app.cards.action.DestructiveOptionSelected
import app.cards.action.OptionSelected
import app.events2.Action2
import app.events2.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** A bonus card's option rows hand the tapped option to the screen's processor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionRowsTest {

    @Test
    fun tappedOptionsReachTheProcessor() {
        val events = mutableListOf<Action2>()
        // The handler appends every action to events in arrival order, which the final comparison
        // relies on.
        val handler = EventHandler { events += it }
        val parent = FrameLayout(themedActivity())

        // The link item pairs a title resource with its URL.
        val link = OpenLink(R.string.settings_screen_option_card_support_title_text, "https://example.test")
        val option = OptionViewHolder(parent, handler)
        option.bind(null, link)
        option.itemView.performClick()

        val logout = DestructiveOptionViewHolder(parent, handler)
        logout.bind(null, LogoutItem)
        logout.itemView.performClick()

        // The wrapped actions compare equal only if the holders pass on the very items they were
        // bound with: first the link, then the logout.
        assertEquals(listOf(OptionSelected(link), DestructiveOptionSelected(LogoutItem)), events)
    }
}
