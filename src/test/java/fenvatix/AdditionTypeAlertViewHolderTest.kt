/*
 * Checks in Robolectric that the alert row of the card types list, bound to a partnership program,
 * shows that program's text with its icon at the start and hides its action button. Only the
 * second argument of bind carries data; the first is passed as null.
 */
package fenvatix

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partnership.items.PartnershipProgram
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The card types list's partnership row shows the program's description with its icon and no button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdditionTypeAlertViewHolderTest {

    @Test
    fun rowShowsTheProgram() {
        val activity = themedActivity()
        val holder = AdditionTypeAlertViewHolder(FrameLayout(activity))
        // bind receives the program's string and drawable resources, and the assertions below read
        // them back from the inflated row.
        holder.bind(null, PartnershipProgram(R.string.add_to_cart_not_available, R.drawable.ic_stamp))

        val message = holder.itemView.requireViewById<TextView>(R.id.cartAlertTextViewMessage)
        assertEquals(activity.getString(R.string.add_to_cart_not_available), message.text.toString())
        // Index 0 of compoundDrawablesRelative is the start drawable, so the icon sits before the
        // text in either layout direction.
        assertNotNull(message.compoundDrawablesRelative[0])
        // GONE, not INVISIBLE, so the hidden button takes no space in the row.
        assertEquals(View.GONE, holder.itemView.requireViewById<View>(R.id.cartAlertButtonAction).visibility)
    }
}
