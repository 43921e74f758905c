package promo.details

import android.view.View
import ru.av.vkusomania.texts
import androidx.recyclerview.widget.RecyclerView
import app.model2.CouponDetailsScreenArguments
import app.screen.coupon.CouponDetailsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.appcompat.widget.SwitchCompat
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.widgets.progressbutton.ProgressButton

/** The coupon details screen, opened by its key: the coupon from the stand-in server as rows; its button waits for the conditions' switch, then joins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CouponDetailsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theCouponFillsTheScreensRows() {
        val activity = openScreen(CouponDetailsScreen(CouponDetailsScreenArguments("c1")))
        idleMain()
        val list = activity.findViewById<RecyclerView>(R.id.couponDetailRecyclerView)!!
        assertEquals(View.VISIBLE, list.visibility)
        // The preview card, the header, the tag, the description and the conditions' switch.
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(list.texts().toString(), list.texts().containsAll(listOf("Скидка 15%", "Купон на вино")))
        val button = activity.findViewById<ProgressButton>(R.id.progressButtonSubscribe)!!
        assertEquals("Участвовать", button.text.toString())
        assertFalse(button.isEnabled)
    }

    @Test
    fun theConditionsSwitchEnablesTheButtonThatJoins() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002266")
        val activity = openScreen(CouponDetailsScreen(CouponDetailsScreenArguments("c1")))
        idleMain()
        val button = activity.findViewById<ProgressButton>(R.id.progressButtonSubscribe)!!
        val list = activity.findViewById<RecyclerView>(R.id.couponDetailRecyclerView)!!
        // The conditions' switch is the last row.
        list.scrollToPosition(4)
        idleMain(5)
        list.findViewById<SwitchCompat>(R.id.switcher)!!.performClick()
        idleMain(10)
        assertTrue(button.isEnabled)

        button.performClick()
        idleMain(120)
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990002266")
        assertTrue(profile.getAsJsonArray("subscriptions").any { it.asString == "c1" })
        // Joined: the switch is locked on.
        val switcher = list.findViewById<SwitchCompat>(R.id.switcher)!!
        assertTrue(switcher.isChecked)
        assertFalse(switcher.isEnabled)
    }
}
