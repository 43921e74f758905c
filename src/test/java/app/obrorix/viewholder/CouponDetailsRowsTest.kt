package app.obrorix.viewholder

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.LinkType
import app.coupon.model.CouponToggleDetails
import app.coupon.model.PartnerLinkDetails
import app.events2.Action2
import app.events2.ActionProcessor
import feedui.LinkUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.details.OpenUrlLinkClicked
import promo.details.PromoToggleCash
import promo.details.PromoToggleOn
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The coupon details rows hand their taps to the screen as its actions: each toggle its own, the partner row its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponDetailsRowsTest {

    @Test
    fun rowsSendTheScreensActions() {
        val events = mutableListOf<Action2>()
        val handler = ActionProcessor { events += it }
        val parent = FrameLayout(themedActivity())

        val conditions = CouponDetailsToggleViewHolder(parent, handler)
        conditions.bind(null, CouponToggleDetails(AcceptConditionsToggle("terms", "I accept the", "https://shop/terms"), true, false))
        conditions.itemView.findViewById<SwitchCompat>(R.id.switcher)!!.isChecked = true

        val mailing = CouponDetailsToggleViewHolder(parent, handler)
        mailing.bind(null, CouponToggleDetails(AcceptMailingToggle("Send me news"), true, false))
        mailing.itemView.findViewById<SwitchCompat>(R.id.switcher)!!.isChecked = true

        val partner = ResourceLinkViewHolder(parent, handler)
        partner.bind(null, PartnerLinkDetails("Partner", LinkUiModel("https://partner", LinkType.HYPER_LINK)))
        partner.itemView.findViewById<android.view.View>(R.id.linkView)!!.performClick()

        assertEquals(listOf(PromoToggleCash(true), PromoToggleOn(true), OpenUrlLinkClicked("https://partner")), events)
    }
}
