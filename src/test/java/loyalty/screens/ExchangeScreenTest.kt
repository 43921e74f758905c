/*
 * Checks the bonus/miles exchange sheet opened from the partner card's settings on the cards
 * screen. It seeds a user on the StandInServer class rule with a bonus balance and a second card
 * that has a pin and miles, drives the sheet through its input, pin and main button, and then
 * reads balances from the server's JSON and from the app's memory source. The helpers are called
 * in order: userWithAeroflotCard first, then exchange, or tapExchange followed by exchangeScreen.
 * The last test round-trips the activity's saved state through a Parcel to check that the open
 * sheet is rebuilt.
 */
package loyalty.screens

import ru.av.vkusomania.waitRounds
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.bonuses.ExchangeItem
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CardsListType
import additionaloptions.MultiTypeAdapter
import com.google.gson.JsonObject
import loyalty.screens.factories.CardsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.widgets.inputview.InputView
import ru.av.widgets.pinview.PinCodeInputView

/** The bonus/miles exchange of an Aeroflot card, opened from the card's settings on the cards screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ExchangeScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** [phone] signed in with [bonuses] and an Aeroflot card (pin 1234, 10 miles) beside its shop card; its profile. */
    private fun userWithAeroflotCard(phone: String, bonuses: Int): JsonObject {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, phone)
        // Loading the cards once makes the server create the user with its points and card array,
        // and the edits below need both to exist.
        graph.retrofitProvider.get().create(api.CardsApi::class.java).getCards(true).blockingGet()
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)
        profile.getAsJsonObject("points").addProperty("bonusAmount", bonuses)
        // The new card lands at index 1, after the shop card, which is the index the tests read
        // back.
        profile.getAsJsonArray("cards").add(JsonObject().apply {
            addProperty("cardSubtype", "AEROFLOT"); addProperty("status", "ACTIVE")
            addProperty("cardNumber", "1000200030"); addProperty("barcode", "1000200030")
            addProperty("pin", "1234"); addProperty("miles", 10)
        })
        return profile
    }

    /** Opens the cards screen on the Aeroflot card, taps its exchange button, enters [bonuses] (miles, [milesToBonuses]) and the pin, and sends. */
    private fun exchange(bonuses: Int, milesToBonuses: Boolean = false): ExchangeFragment {
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY, CardsListType.AEROFLOT)))
        idleMain()
        activity.tapExchange()
        val screen = activity.exchangeScreen()!!
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.bonuses)!!
        // The list of exchange rows is measured and laid out by hand so that findViewById and the
        // child views reach bound holders.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        if (milesToBonuses) {
            // The revert button flips the direction, and the rows are laid out again because the
            // new direction may bind different rows.
            rows.findViewById<View>(R.id.imageViewRevertExchangeButton)!!.performClick()
            idleMain()
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 4000)
        }
        // Reads the rate text from the currently laid-out children, and single fails unless
        // exactly one rate holder is bound. The value is kept in conditions for the caller.
        conditions = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .filterIsInstance<loyalty.exchange.holders.ExchangeRatesHolder>().single().itemView.findViewById<android.widget.TextView>(R.id.subTitle)!!.text.toString()
        // The amount entered is in the source unit of the current direction: bonuses by default,
        // miles after the revert.
        rows.findViewById<InputView>(R.id.inputViewInitial)!!.setText(bonuses.toString())
        rows.findViewById<PinCodeInputView>(R.id.pinInput)!!.textValue = "1234"
        idleMain(5)
        screen.requireView().findViewById<View>(R.id.buttonMainAction)!!.performClick()
        idleMain()
        return screen
    }

    /** The rate row's conditions, as the exchange screen showed them. */
    private var conditions: String? = null

    /** Taps the exchange button of the Aeroflot card on the cards screen that this root shows. */
    private fun RootActivity.tapExchange() {
        val settings = findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 1080, 4000)
        // indexOf gives -1 when there is no exchange row, and the !! on the holder then fails the
        // test.
        val row = (settings.adapter as MultiTypeAdapter).currentList.indexOf(ExchangeItem)
        settings.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.buttonExchange)!!.performClick()
        idleMain()
    }

    private fun RootActivity.exchangeScreen() = supportFragmentManager.all().filterIsInstance<ExchangeFragment>().firstOrNull()

    @Test
    fun bonusesExchangedForMilesLeaveTheBalanceAndCloseTheSheet() {
        val profile = userWithAeroflotCard("79990007711", 900)
        val screen = exchange(600)
        // 900 bonuses minus the 600 sent leaves 300.
        assertEquals(300, profile.getAsJsonObject("points").get("bonusAmount").asInt)
        // 600 bonuses at 3 a mile.
        assertEquals(210, profile.getAsJsonArray("cards")[1].asJsonObject.get("miles").asInt)
        // The sheet closing after success shows as the fragment no longer being added.
        assertFalse(screen.isAdded)
        // The points the screens show are what the exchange left.
        val points = (RuntimeEnvironment.getApplication() as App).graph.userProfileRepositoryProvider.get().memorySource.userPointsProcessor
        // The in-memory points must match the server's 300, so the screens do not show the old
        // balance.
        assertEquals(300, points.value!!.bonusBalance)
        // The conditions name the step, the least amount and its unit word, with no placeholder left.
        assertTrue(conditions, conditions!!.contains("30") && conditions!!.contains("300") && !conditions!!.contains("%"))
    }

    @Test
    fun moreBonusesThanTheBalanceAreRefusedWithTheServersReason() {
        // Error reports go to AppMetrica, which its placeholder key leaves unactivated here, so its reportError throws.
        AnalyticsManager.errorListeners.clear()
        val profile = userWithAeroflotCard("79990007712", 400)
        val screen = exchange(600)
        var message: MessageFragment? = null
        // Polls the screen's child manager for the refusal sheet in the same way as the conditions
        // test: drain the looper, look up the sheet by tag and its message by content id, and
        // sleep between rounds.
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = screen.childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog?
            message = sheet?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent) as MessageFragment?
            if (message?.view != null) break
            Thread.sleep(50)
        }
        assertEquals("Недостаточно бонусов", message!!.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
        // The refused exchange leaves the server balance at 400.
        assertEquals(400, profile.getAsJsonObject("points").get("bonusAmount").asInt)
    }

    @Test
    fun milesExchangedForBonusesGiveOneBonusForTwoMiles() {
        val profile = userWithAeroflotCard("79990007713", 100)
        // Sets the card's miles to 3000 before the exchange, and keeps the object so the result
        // can be read from it.
        val card = profile.getAsJsonArray("cards")[1].asJsonObject.apply { addProperty("miles", 3000) }
        exchange(1000, milesToBonuses = true)
        // 1000 miles at two per bonus give 500 bonuses, so 100 becomes 600 and the miles drop from
        // 3000 to 2000.
        assertEquals(600, profile.getAsJsonObject("points").get("bonusAmount").asInt)
        assertEquals(2000, card.get("miles").asInt)
    }

    /** The open exchange sheet comes back when the system restores the app from its saved state. */
    @Test
    fun theOpenExchangeComesBackWhenTheAppIsRestored() {
        userWithAeroflotCard("79990007714", 900)
        // Setting up with an empty Bundle makes the first activity behave as though it had restore
        // data, so it writes its state the same way as the restored one.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup(Bundle())
        root.get().open(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY, CardsListType.AEROFLOT)))
        idleMain()
        root.get().tapExchange()
        assertTrue(root.get().exchangeScreen() != null)

        // The saved state goes through a parcel, as it does when the system stops the app's process.
        val saved = Bundle().also { root.saveInstanceState(it) }
        val parcel = Parcel.obtain()
        saved.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader is set on the restored bundle so that parcelable arguments from the
        // app's classes can be read back.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = RootActivity::class.java.classLoader }
        parcel.recycle()
        // A new activity built from the restored bundle must rebuild its fragments, the exchange
        // sheet among them, from that state alone.
        val again = Robolectric.buildActivity(RootActivity::class.java).setup(restored).get()
        idleMain()

        // Checks that the sheet has a view, not only that it is attached, so the rebuilt sheet is
        // really shown.
        assertTrue(again.exchangeScreen()?.view != null)
    }
}
