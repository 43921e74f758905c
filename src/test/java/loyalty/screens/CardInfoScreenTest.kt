/*
 * Checks that the card info screen, opened through the root activity's open helper, binds the
 * number, owner and active flag of the argument it is given. No server is involved: every value on
 * screen comes from the argument object.
 */
package loyalty.screens

import android.os.Looper
import ru.av.vkusomania.startRoot
import android.widget.TextView
import app.model2.CardInfoScreenArg
import loyalty.screens.factories.CardInfoScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.open
import ru.av.vkusomania.R
import org.junit.Rule
import ru.av.vkusomania.AppReset

/** The card info screen opens through the root activity's router and shows the card it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CardInfoScreenTest {

    @get:Rule
    val appReset = AppReset()

    @Test
    fun showsTheCardNumberOwnerAndAnInactiveStatus() {
        // startRoot gives a running root activity whose fragment container holds the screen that
        // open pushes.
        val activity = startRoot()
        val screen = CardInfoScreen(CardInfoScreenArg("2775 0001", "Anna Petrova", false))

        activity.open(screen)
        // Draining the main looper lets the fragment transaction commit and the view bind before
        // the view is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment shown in the root container is the opened screen, since nothing else is
        // pushed after it.
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        assertEquals("2775 0001", view.findViewById<TextView>(R.id.textViewCardId)!!.text.toString())
        assertEquals("Anna Petrova", view.findViewById<TextView>(R.id.textViewCardOwner)!!.text.toString())
        val status = view.findViewById<TextView>(R.id.textViewCardStatus)!!
        assertEquals(activity.getString(R.string.card_info_card_status_not_active), status.text.toString())
        // The false flag in the argument produces both the not-active text and a disabled status
        // view.
        assertFalse(status.isEnabled)
    }
}
