package loyalty.screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn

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
        assertEquals(listOf("279990004411"), cards.map { (it as LoyaltyCard).domainModel.getCardNumber() })
        val settings = (activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!.adapter as MultiTypeAdapter).currentList
        assertTrue(settings.any { it is FamilySettings && !it.hasFamily })
    }

    @Test
    fun theWalletButtonLinksTheCardOnShowToTheWallet() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990004413")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        activity.findViewById<View>(R.id.saveToGpayButton)!!.performClick()
        idleMain()
        val card = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990004413")
            .getAsJsonArray("cards")[0].asJsonObject
        assertEquals("279990004413", card.get("cardNumber").asString)
        assertTrue(card.get("linkedToAndroidPay").asBoolean)
    }

    @Test
    fun aFailedLoadShowsTheErrorStubAndItsButtonLoadsAgain() {
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        // Not signed in: the server refuses the cards, so the stub stands in the list's place.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.braveLinViewScrollView)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardsRecyclerViewContent)!!.visibility)
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990004412")
        activity.findViewById<View>(R.id.buttonAction)!!.performClick()
        idleMain()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.braveLinViewScrollView)!!.visibility)
        val cards = (activity.findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
        assertEquals(1, cards.filterIsInstance<LoyaltyCard>().size)
    }
}
