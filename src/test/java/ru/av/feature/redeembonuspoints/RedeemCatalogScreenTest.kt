/*
 * Robolectric tests of the bonus redeem catalogue opened with a 500.0 argument. Each test signs a
 * phone in, gives it a balance on the server, and waits until the catalogue has rows. It then adds
 * a product or moves the limit's seek bar, and checks the applied bonuses text. Closing the
 * catalogue sends the choice on: the cart read through CartGateway shows the choice, or the
 * server's refusal appears as the first row. findCatalogue and catalogueRows find the fragment in
 * nested fragment managers and bind every row apart. Each test uses its own phone, because the
 * class-wide server keeps each user's state.
 */
package ru.av.feature.redeembonuspoints

import app.cart.usecase.CartGateway
import app.prilelia.RedeemCatalogScreen
import app.product3.ProductEntry
import formatting.toAmountString
import product.label.ProductLabelUiModel
import ru.av.widgets.productlabels.ProductLabelsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts

/** The bonus redeem catalogue: the cart's bonus products from the stand-in server, one chosen and applied to the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RedeemCatalogScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun signIn(phone: String, bonuses: Int) {
        // Takes the graph from Robolectric's application, since no activity exists yet when tests
        // call this.
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)
        standIn.setBonuses(phone, bonuses)
    }

    private fun open(): Pair<RootActivity, RedeemCatalogFragment> {
        val activity = openScreen(RedeemCatalogScreen(RedeemCatalogScreenArguments(500.0)))
        // The wait ends only when the fragment has a view and its adapter holds at least one item.
        // findCatalogue also searches child managers, in case the catalogue is opened as a sheet.
        idleUntil { findCatalogue(activity.supportFragmentManager)?.let { it.view != null && it.catalogAdapter.itemCount > 0 } == true }
        return activity to findCatalogue(activity.supportFragmentManager)!!
    }

    @Test
    fun aChosenProductIsAppliedToTheCartAndTheCatalogueCloses() {
        signIn("79990008801", 1000)
        val (activity, screen) = open()
        // catalogueRows binds each adapter item into its own holder, so rows that are off screen
        // are included too.
        val texts = screen.catalogueRows().flatMap { it.itemView.texts() }
        assertEquals(true, texts.contains("Молоко 3,2%, 930 мл"))
        // The expected balance goes through the same toAmountString formatter, so the test does
        // not fix the number format.
        assertEquals(1000.0.toAmountString(), screen.binding.availableBonusesText.text.toString())

        // The milk's add button: one piece for 90 bonuses.
        val milk = screen.catalogueRows().first { "Молоко 3,2%, 930 мл" in it.itemView.texts() }
        milk.itemView.findViewById<android.view.View>(R.id.cscButtonAddToCart)!!.performClick()
        idleUntil { screen.binding.appliedBonusesText.text.toString() == "90" }
        assertEquals("90", screen.binding.appliedBonusesText.text.toString())

        screen.binding.buttonClose.performClick()
        // The close ends the wait once no fragment under the root's manager is the catalogue.
        idleUntil { findCatalogue(activity.supportFragmentManager) == null }
        assertNull(findCatalogue(activity.supportFragmentManager))
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        val info = CartGateway(graph.cartRepositoryProvider.get())().blockingGet()
        // The product with code "1001" must have exactly one piece (delta 0.0) paid in bonuses,
        // which is the piece added above.
        assertEquals(1.0, info.entries.first { it.code == "1001" }.bonusAppliedQuantity, 0.0)
    }

    /** A row's holder bound to a product with a label, then reused for one without: the label goes with its product. */
    @Test
    fun aReusedRowShowsNoLabelOfTheProductBefore() {
        signIn("79990008804", 1000)
        val (_, screen) = open()
        val list = screen.binding.recyclerViewPrileLia
        // The first ProductEntry position; other row types, such as the limit, are skipped.
        val position = screen.catalogAdapter.currentList.indexOfFirst { it is ProductEntry }
        val product = screen.catalogAdapter.currentList[position] as ProductEntry
        // The holder is created apart from the list, so each bind is under the test's control. Its
        // view type comes from the same position, so the holder fits a product.
        val row = screen.catalogAdapter.createViewHolder(list, screen.catalogAdapter.getItemViewType(position))
        row.bind(null, product.copy(label = ProductLabelUiModel("Хит", null, null, null)))
        assertEquals(1, row.itemView.findViewById<ProductLabelsView>(R.id.productLabels)!!.childCount)
        // After a bind with a label gave one child, a bind with no label must leave none. So bind
        // has to clear earlier labels and not only add.
        row.bind(null, product.copy(label = null))
        assertEquals(0, row.itemView.findViewById<ProductLabelsView>(R.id.productLabels)!!.childCount)
    }

    @Test
    fun theLimitsStepsAreAppliedToTheCart() {
        // Its own phone, so the milk chosen in the first test does not carry over through the
        // shared server.
        signIn("79990008802", 1000)
        val (activity, screen) = open()
        // Two steps of the limit (100 bonuses each, 50 roubles off each).
        val limit = screen.catalogueRows().first { it.itemView.findViewById<android.widget.SeekBar>(R.id.seekBar) != null }
        limit.itemView.findViewById<android.widget.SeekBar>(R.id.seekBar)!!.progress = 2
        idleUntil { screen.binding.appliedBonusesText.text.toString() == "200" }
        // Two steps at 100 bonuses and 50 roubles each: 200 bonuses applied and 100.0 off.
        assertEquals(100.0, screen.binding.totalDiscountView.uiModel!!.actualPrice.raw, 0.0)
        screen.binding.buttonClose.performClick()
        idleUntil { findCatalogue(activity.supportFragmentManager) == null }
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        // After closing, the cart holds the limit's sum of 200.0.
        assertEquals(200.0, CartGateway(graph.cartRepositoryProvider.get())().blockingGet().appliedBonusLimitSum, 0.0)
    }

    @Test
    fun moreBonusesThanTheBalanceAreRefusedWithTheServersReason() {
        // A balance of 50 is below the milk's 90 bonuses.
        signIn("79990008803", 50)
        val (activity, screen) = open()
        screen.catalogueRows().first { "Молоко 3,2%, 930 мл" in it.itemView.texts() }
            .itemView.findViewById<android.view.View>(R.id.cscButtonAddToCart)!!.performClick()
        // The screen accepts the 90 without asking the server; the refusal comes only when closing
        // sends the choice.
        idleUntil { screen.binding.appliedBonusesText.text.toString() == "90" }
        screen.binding.buttonClose.performClick()
        // Waits until the first bound row is an error row.
        idleUntil { screen.catalogueRows().first().itemView.findViewById<android.view.View>(R.id.textViewError) != null }
        // The refusal's reason heads the list and the catalogue stays open.
        assertEquals(listOf("Не хватает бонусов"), screen.catalogueRows().first().itemView.texts())
        // The refused close leaves the same fragment open.
        assertEquals(screen, findCatalogue(activity.supportFragmentManager))
    }
}
