/*
 * Checks the loyalty cards screen against the StandInServer class rule: the cards carousel, the
 * selected card's settings list, the wallet hand-off, a failed load and its retry, removing and
 * adding a partner card, a guest's deep link, and the carousel's placeholder. Each test signs in
 * its own phone and, where needed, edits that user's JSON in the server state before the screen
 * opens, so the screen loads the edited data. The screen shows a shop card numbered "2" followed
 * by the phone, which the server creates on first use. RecyclerViews that are not drawn are
 * measured and laid out by hand before view holders are looked up.
 */
package loyalty.screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bonuses.AddCardItem
import app.bonuses.FamilySettings
import app.bonuses.LoyaltyCard
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import loyalty.screens.factories.CardsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import partnercards.PartnerCardsAdapter
import additionaloptions.MultiTypeAdapter
import api.CardsApi
import com.google.android.gms.wallet.WalletObjectsClient
import app.bonuses.RemoveCardItem
import loyalty.card.AeroflotCard
import partner.network.AddPartnerCardRequestNetworkData
import profile3.CardSubtype
import ru.av.vkusomania.idleUntil
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import ru.av.widgets.partnercard.placeholder.PartnerCardPlaceholderView
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.all
import ru.av.vkusomania.waitFor
import android.widget.EditText
import app.bonuses.ExchangeItem
import app.model2.AeroflotCardArguments
import loyalty.card.CardType
import loyalty.screens.factories.FenvaTixScreen
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment
import ru.av.widgets.pinview.PinCodeInputView
import app.deeplink.DeepLink
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.main.screens.root.view.RootActivity

/** The loyalty cards screen, opened by its key: the signed-in user's cards from the stand-in server and the shop card's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CardsScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theScreenShowsTheUsersCardAndItsSettings() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990004411")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val cards = (activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
        // The shop card's number is the phone with a leading "2": 79990004411 gives 279990004411.
        assertEquals(listOf("279990004411"), cards.filterIsInstance<LoyaltyCard>().map { it.domainModel.getCardNumber() })
        val settings = (activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!.adapter as MultiTypeAdapter).currentList
        // A new account has no family, so the family settings row is present with hasFamily false.
        assertTrue(settings.any { it is FamilySettings && !it.hasFamily })
    }

    /** The status row shows the user's points; the wallet button hands the card on show to the wallet, and once it took it, the server links it. */
    @Test
    fun theWalletButtonLinksTheCardOnShowToTheWallet() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990004413")
        // Creates the users object if the server has none yet, so the add below has a parent.
        val users = standIn.server.state.area("profile").let { it.getAsJsonObject("users") ?: com.google.gson.JsonObject().also { users -> it.add("users", users) } }
        // Replaces the phone's whole user entry with one that holds only points, so the 350
        // bonuses are what the status view shows.
        users.add("79990004413", com.google.gson.JsonObject().apply { add("points", com.google.gson.JsonObject().apply { addProperty("bonusAmount", 350) }) })
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        assertEquals("350", fragment.binding.loyaltyStatusView.findViewById<android.widget.TextView>(R.id.lsTextViewBonuses)!!.text.toString())
        // The accept switch is set back in finally so that a failed click does not leave the
        // wallet client accepting for later tests.
        WalletObjectsClient.accept = true
        try {
            fragment.binding.saveToGpayButton.performClick()
            idleMain()
        } finally {
            WalletObjectsClient.accept = false
        }
        // removeAt(0) takes the first object the wallet client recorded and also removes it from
        // the shared list.
        assertEquals("279990004413", WalletObjectsClient.created.removeAt(0)!!.fields["accountId"])
        val card = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990004413")
            .getAsJsonArray("cards")[0].asJsonObject
        assertEquals("279990004413", card.get("cardNumber").asString)
        // The server marks the card as linked only after the wallet accepted it, which is the
        // second half of this test's claim.
        assertTrue(card.get("linkedToAndroidPay").asBoolean)
    }

    /** A shop card that the server keeps not active shows the not-active status among its settings. */
    @Test
    fun aCardThatIsNotActiveShowsItsStatusSo() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990004417")
        val users = standIn.server.state.area("profile").let { it.getAsJsonObject("users") ?: com.google.gson.JsonObject().also { users -> it.add("users", users) } }
        val card = com.google.gson.JsonObject().apply {
            addProperty("cardNumber", "279990004417"); addProperty("barcode", "279990004417"); addProperty("electronicNumber", "E79990004417")
            addProperty("status", "NOT_ACTIVE"); addProperty("cardSubtype", "MAIN")
        }
        // As in the wallet test, the phone's entry is replaced, here with one card array holding
        // only the not-active shop card.
        users.add("79990004417", com.google.gson.JsonObject().apply { add("cards", com.google.gson.JsonArray().apply { add(card) }) })
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val settings = (activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!.adapter as MultiTypeAdapter).currentList
        // Exactly one activation row is expected, and it must report inactive.
        assertEquals(listOf(false), settings.filterIsInstance<app.bonuses.CardActivationState>().map { it.isActive })
    }

    @Test
    fun aFailedLoadShowsTheErrorStubAndItsButtonLoadsAgain() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990004412")
        // The server fails the cards (the only request asking them with the bonuses) until the retry.
        val down: (server.Request) -> server.Response? = { if (it.method == "GET" && "withBonus" in it.query) server.Response(500, null) else null }
        standIn.server.gates += down
        val activity = try {
            openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY))).also { idleMain() }
        } finally {
            // The gate is removed right after the first load, so the retry below reaches the real
            // handler and later tests are unaffected.
            standIn.server.gates -= down
        }
        // The error stub is visible and the settings list is hidden while the load has failed.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.braveLinViewScrollView)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardsRecyclerViewContent)!!.visibility)
        activity.findViewById<View>(R.id.buttonAction)!!.performClick()
        idleMain()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.braveLinViewScrollView)!!.visibility)
        val cards = (activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
        assertEquals(1, cards.filterIsInstance<LoyaltyCard>().size)
    }

    /** A guest has no cards: the loyalty link's cards screen gives way to the sign-in. */
    @Test
    fun aGuestsLoyaltyLinkOpensTheSignIn() {
        val app = RuntimeEnvironment.getApplication() as App
        // Onboarding is marked passed before the activity is built, because the link is handled
        // during setup.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("appav://app.shop.example${DeepLink.LOYALTY.path}"), app, RootActivity::class.java)
        val activity = org.robolectric.Robolectric.buildActivity(RootActivity::class.java, link).setup().get()
        // waitFor returns whether the condition came true in time, so the assertion fails if the
        // sign-in never appears.
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is AuthFragment } })
        // Checks isAdded because a CardsFragment that was created and then dropped may still be
        // reachable through all().
        assertTrue(activity.supportFragmentManager.all().none { it is CardsFragment && it.isAdded })
    }

    /** Swiped to, a partner card's settings end with its remove row, which removes it from the account once confirmed. */
    @Test
    fun aPartnerCardIsRemovedOnceConfirmed() {
        val app = RuntimeEnvironment.getApplication() as App
        val phone = "79990002841"
        standIn.signIn(app.graph, phone)
        // Adds the partner card through the API before the screen opens, so the first load already
        // includes it.
        app.graph.retrofitProvider.get().create(CardsApi::class.java)
            .addCard(AddPartnerCardRequestNetworkData("1234567890", "", null, null, CardSubtype.AEROFLOT)).blockingAwait()
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val carousel = activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!
        val cards = { (carousel.adapter as PartnerCardsAdapter).currentList.filterIsInstance<LoyaltyCard>().map { it.domainModel } }
        idleUntil(2000) { cards().any { it is AeroflotCard } }
        // Scrolling the carousel to the partner card makes it the selected card, and that is what
        // switches the settings list to its rows.
        carousel.smoothScrollToPosition(cards().indexOfFirst { it is AeroflotCard })
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        val rows = { (settings.adapter as MultiTypeAdapter).currentList }
        idleUntil(2000) { rows().any { it is RemoveCardItem } }
        // Exact specs give the settings list a fixed 1080 by 4000 size, so the remove row gets a
        // bound holder once laid out.
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 1080, 4000)
        settings.findViewHolderForAdapterPosition(rows().indexOfFirst { it is RemoveCardItem })!!.itemView.performClick()
        idleMain(5)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        // The confirmation is a bottom sheet tagged "MessageFragment" in the screen's child
        // manager, and its message sits in the sheet's own child manager under the content id.
        val sheet = fragment.childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog
        (sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonPositive.performClick()
        val left = { standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone).getAsJsonArray("cards").map { it.asJsonObject.get("cardNumber").asString } }
        // Waits until both the server state and the carousel have dropped the card, because the
        // request and the reload finish at different times.
        idleUntil(2000) { "1234567890" !in left() && cards().none { it is AeroflotCard } }
        // Only the shop card, numbered "2" plus the phone, should be left.
        assertEquals(listOf("2$phone"), left())
        assertTrue(cards().none { it is AeroflotCard })
    }

    /** A partner card added from the open screen's form comes after the shop's card, and swiped to, its settings offer the exchange. */
    @Test
    fun aPartnerCardAddedFromTheScreenFollowsTheShopsCard() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990004416")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        // The form opens over the screen in a sheet, as the card kinds' sheet opens it.
        (activity.effectPublisher.effects as androidx.lifecycle.MutableLiveData<Any>).value = app.navigation2.LaunchCommand(
            FenvaTixScreen(AeroflotCardArguments(CardType.AEROFLOT, false)), app.navigation2.BottomSheet(null, false, true), emptyList(), true)
        idleMain()
        val form = activity.supportFragmentManager.all().filterIsInstance<CardAdditionFragment>().single().requireView()
        (form.findViewById<PinCodeInputView>(R.id.pinCode)!!.getEditTextView() as EditText).setText("1234567890")
        idleMain(5)
        form.findViewById<View>(R.id.buttonMainAction)!!.performClick()
        val carousel = activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!
        val cards = { (carousel.adapter as PartnerCardsAdapter).currentList.filterIsInstance<LoyaltyCard>().map { it.domainModel } }
        // Waits for the carousel to reload with both cards after the add request.
        idleUntil(2000) { cards().size == 2 }
        // The shop card comes first and the added partner card second.
        assertEquals(listOf("279990004416", "1234567890"), cards().map { it.getCardNumber() })
        carousel.smoothScrollToPosition(1)
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        assertTrue(waitFor { (settings.adapter as MultiTypeAdapter).currentList.contains(ExchangeItem) })
    }

    /** The data file's family owner: its shop card and miles card, its bonuses and its family, as the server keeps them. */
    @Test
    fun theDataFilesOwnerHasItsBonusesMilesCardAndFamily() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79161230001")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val cards = (activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
        assertEquals(listOf("279161230001", "1020304050"), cards.filterIsInstance<LoyaltyCard>().map { it.domainModel.getCardNumber() })
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        // Keeps only the digits before comparing, so any grouping or unit characters in the shown
        // balance do not affect the check.
        assertTrue(waitFor { fragment.binding.loyaltyStatusView.findViewById<android.widget.TextView>(R.id.lsTextViewBonuses)!!.text.toString().filter(Char::isDigit) == "2500" })
        val settings = (activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!.adapter as MultiTypeAdapter).currentList
        // The owner's family is expected to hold exactly one member.
        assertTrue(settings.any { it is FamilySettings && it.hasFamily && it.memberCounts == 1 })
    }

    /** The carousel ends in the partner card's placeholder; its add button opens the card kinds to add, in a sheet. */
    @Test
    fun thePlaceholdersAddButtonOpensTheCardKindsToAdd() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990004415")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        val carousel = activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!
        // The placeholder is the carousel's last item.
        assertEquals(AddCardItem, (carousel.adapter as PartnerCardsAdapter).currentList.last())
        carousel.scrollToPosition(carousel.adapter!!.itemCount - 1)
        // The carousel is measured and laid out after scrolling, so the last position has a bound
        // holder.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        carousel.layout(0, 0, 1080, 600)
        // The cast fails if the last holder is not the placeholder view.
        val placeholder = carousel.findViewHolderForAdapterPosition(carousel.adapter!!.itemCount - 1)!!.itemView as PartnerCardPlaceholderView
        placeholder.findViewById<View>(R.id.buttonNewCard)!!.performClick()
        idleMain()
        assertTrue(activity.supportFragmentManager.all().any { it is CardTypesFragment })
    }
}
