/*
 * Binds coupon details view holders under Robolectric, with one ActionProcessor collecting actions
 * into a list. The test flips switches, clicks views and compares the actions produced. One
 * CouponDetailsToggleViewHolder class serves both toggle kinds, and the action depends on the
 * bound toggle model: accepting conditions gives PromoToggleCash and accepting mailing gives
 * PromoToggleOn. The second test binds a products carousel and checks its header text and its All
 * button action.
 */
package app.obrorix.viewholder

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.LinkType
import app.coupon.model.CouponProductCarouselDetails
import app.coupon.model.CouponToggleDetails
import app.coupon.model.PartnerLinkDetails
import app.events2.Action2
import app.events2.ActionProcessor
import app.events2.CombinedHandler
import app.products.block.ProductsLoaded
import feedui.ButtonUiModel
import feedui.LinkUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.details.OpenUrlLinkClicked
import promo.details.ProductsCarouselAllButtonClicked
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
        // Setting isChecked in code fires the switch's change listener, which for a conditions
        // toggle sends PromoToggleCash(true).
        conditions.bind(null, CouponToggleDetails(AcceptConditionsToggle("terms", "I accept the", "https://shop/terms"), true, false))
        conditions.itemView.findViewById<SwitchCompat>(R.id.switcher)!!.isChecked = true

        val mailing = CouponDetailsToggleViewHolder(parent, handler)
        mailing.bind(null, CouponToggleDetails(AcceptMailingToggle("Send me news"), true, false))
        // A second holder of the same class, bound to a mailing toggle, turns the same switch
        // change into PromoToggleOn(true).
        mailing.itemView.findViewById<SwitchCompat>(R.id.switcher)!!.isChecked = true

        val partner = ResourceLinkViewHolder(parent, handler)
        partner.bind(null, PartnerLinkDetails("Partner", LinkUiModel("https://partner", LinkType.HYPER_LINK)))
        // The partner row's click sends OpenUrlLinkClicked carrying the link's URL string.
        partner.itemView.findViewById<android.view.View>(R.id.linkView)!!.performClick()

        // The list follows the order of the interactions, so the comparison also proves that each
        // row sent exactly one action.
        assertEquals(listOf(PromoToggleCash(true), PromoToggleOn(true), OpenUrlLinkClicked("https://partner")), events)
    }

    @Test
    fun productsCarouselShowsItsHeaderAndOpensItsLink() {
        val events = mutableListOf<Action2>()
        val parent = FrameLayout(themedActivity())
        // A CombinedHandler that ignores every action and never reports itself disposed. It is the
        // holder's third argument, apart from the processor that records actions.
        val cards = object : CombinedHandler {
            override fun handle(action: Action2) = Unit
            override fun dispose() = Unit
            override fun isDisposed() = false
        }
        val link = LinkUiModel("https://shop/coupon-goods", LinkType.HYPER_LINK)
        // Only actions through the ActionProcessor are recorded; anything sent to the cards
        // handler is dropped.
        val holder = PromoProductsCarouselViewHolder(parent, ActionProcessor { events += it }, cards)
        holder.bind(null, CouponProductCarouselDetails(
            ProductsLoaded("Coupon goods", "For the coupon", null, null, ButtonUiModel(null, null, "All", link), emptyList(), emptyList())
        ))

        val header = holder.itemView.findViewById<android.widget.TextView>(R.id.feedWidgetHeaderTextViewHeader)!!
        assertEquals("Coupon goods", header.text.toString())
        holder.itemView.findViewById<android.view.View>(R.id.feedWidgetHeaderTextViewAll)!!.performClick()
        // The All button's action carries the button's LinkUiModel, not the ButtonUiModel itself.
        assertEquals(listOf(ProductsCarouselAllButtonClicked(link)), events)
    }
}
