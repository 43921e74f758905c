package ru.av.feature.cart.screens.cart.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart3.ChangeProductQuantityAction
import formatting.toAmountString
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.screen.CartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.redeembonuspoints.catalogueRows
import ru.av.feature.redeembonuspoints.findCatalogue
import ru.av.feature.redeembonuspoints.setBonuses
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.testProduct
import ru.av.vkusomania.texts
import ru.av.vkusomania.all
import ru.av.vkusomania.waitFor

/**
 * The cart screen's redeem button: shown while the stand-in cart offers products for bonuses, it opens the bonus redeem
 * catalogue through the root router; what is chosen there and applied comes back as the bonuses spent on the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CartRedeemScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    /**
     * Applied around each test through its public getter, unlike the server, which lives for the
     * whole class.
     */
    @get:Rule
    val appReset = AppReset()

    /** A signed-in user with [bonuses] and the milk in the cart, on the cart screen. */
    private fun openCart(phone: String, bonuses: Int): RootActivity {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, phone)
        // The balance is set on the server before the cart opens, so the catalogue later reports
        // it as available.
        standIn.setBonuses(phone, bonuses)
        // The change is started but not awaited, so the cart may first show without the milk;
        // every test waits for the state it needs.
        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 1, null, null, null))
            .subscribeOn(Schedulers.io()).subscribe()
        return openScreen(CartScreen())
    }

    private fun RootActivity.redeemText(): String? =
        findViewById<View?>(R.id.layoutRedeemBonusPoints)?.takeIf { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.textViewBonusValue)?.text?.toString()

    @Test
    fun theRedeemButtonOpensTheCatalogueAndShowsTheBonusesSpentThere() {
        val activity = openCart("79990008811", 1000)
        // Passes 600 to idleUntil where later waits use its default; the row appears only once the
        // cart with its redeem offer has loaded.
        idleUntil(600) { activity.redeemText() == "Списать бонусы" }
        assertEquals("Списать бонусы", activity.redeemText())

        activity.findViewById<View>(R.id.buttonRedeemBonusPoints)!!.performClick()
        // Waits for both the fragment's view and a non-empty adapter, so catalogueRows has rows to
        // search.
        idleUntil { findCatalogue(activity.supportFragmentManager)?.let { it.view != null && it.catalogAdapter.itemCount > 0 } == true }
        val catalogue = findCatalogue(activity.supportFragmentManager)!!
        assertEquals(1000.0.toAmountString(), catalogue.binding.availableBonusesText.text.toString())
        // first throws if no row shows the milk's name.
        val milk = catalogue.catalogueRows().first { "Молоко 3,2%, 930 мл" in it.itemView.texts() }
        milk.itemView.findViewById<View>(R.id.cscButtonAddToCart)!!.performClick()
        // Closing only after the applied total reads 90 means the cart's label can report what was
        // spent.
        idleUntil { catalogue.binding.appliedBonusesText.text.toString() == "90" }
        catalogue.binding.buttonClose.performClick()

        // Both must hold: the catalogue gone and the cart's label updated.
        idleUntil(600) { findCatalogue(activity.supportFragmentManager) == null && activity.redeemText() == "Списано 90" }
        assertNull(findCatalogue(activity.supportFragmentManager))
        assertEquals("Списано 90", activity.redeemText())
    }

    /** A family's member may not spend its card's bonuses: the redeem button says why instead of opening the catalogue. */
    @Test
    fun aFamilyMembersRedeemButtonSaysWhyItsBonusesCannotBeSpent() {
        // The families object is created and added if the area lacks one, and the signed-in phone
        // is then put under another phone's entry as CONFIRMED.
        val area = standIn.server.state.area("family")
        (area.getAsJsonObject("families") ?: com.google.gson.JsonObject().also { area.add("families", it) })
            .add("79990002911", com.google.gson.JsonObject().apply { addProperty("79990002912", "CONFIRMED") })
        val activity = openCart("79990002912", 1000)
        idleUntil(600) { activity.redeemText() == "Списать бонусы" }
        activity.findViewById<View>(R.id.buttonRedeemBonusPoints)!!.performClick()

        val alert = { activity.supportFragmentManager.all().filterIsInstance<ru.av.widgets.alert.MessageFragment>().firstOrNull()?.view }
        // The wait's result is not asserted; if the alert never shows, the !! below fails instead.
        waitFor { alert() != null }
        assertEquals(activity.getString(R.string.redeem_catalog_unavailable_alert_title), alert()!!.findViewById<TextView>(R.id.textTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.redeem_catalog_unavailable_no_permission_alert_message), alert()!!.findViewById<TextView>(R.id.textDescription)!!.text.toString())
        assertNull(findCatalogue(activity.supportFragmentManager))
    }

    @Test
    fun aCartThatOffersNothingForBonusesHasNoRedeemButton() {
        val area = standIn.server.state.area("cart")
        // remove returns the offer it took out, kept so the finally block can put it back for the
        // tests that follow on the shared server.
        val offer = area.remove("redeem")
        try {
            val activity = openCart("79990008812", 1000)
            // Two items in the cart list shows the cart has loaded before the row's visibility is
            // judged.
            idleUntil(600) { activity.findViewById<RecyclerView>(R.id.cartRecycler)?.adapter?.itemCount == 2 }
            // A short, bounded chance for the label to show up; the result is not checked, and the
            // next line asserts the row stays GONE.
            idleUntil(40) { activity.redeemText() != null }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutRedeemBonusPoints)!!.visibility)
        } finally {
            area.add("redeem", offer)
        }
    }
}
