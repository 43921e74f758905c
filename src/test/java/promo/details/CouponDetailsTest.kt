package promo.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.widgets.progressbutton.ProgressButton

/** The coupon details screen, opened by its key: the coupon from the stand-in server as rows; its button waits for the conditions' switch. */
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

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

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
}
