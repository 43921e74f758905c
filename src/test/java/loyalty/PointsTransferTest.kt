package loyalty

import app.domain.BonusAccountRepository
import com.google.gson.JsonObject
import loyalty.card.TransferExchangeType
import loyalty.card.TransferRequest
import loyalty.card.TransferType
import network.error.NetworkApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn

/** The bonus transfer to another client's phone, through the app graph's bonus repository (the screen is still out). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PointsTransferTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val graph get() = (RuntimeEnvironment.getApplication() as App).graph

    /** Signs [phone] in with [bonuses] on its account and answers its profile. */
    private fun client(phone: String, bonuses: Int): JsonObject {
        standIn.signIn(graph, phone)
        graph.retrofitProvider.get().create(api.CardsApi::class.java).getCards(true).blockingGet()
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)
        profile.getAsJsonObject("points").addProperty("bonusAmount", bonuses)
        return profile
    }

    private fun transfer(phoneTo: String, amount: Int) = (graph.bonusRepositoryProvider.get() as BonusAccountRepository)
        .transfer(TransferRequest("", phoneTo, amount, null, TransferType.CLIENT, TransferExchangeType.BONUSES, null)).blockingGet()

    private val JsonObject.bonuses get() = getAsJsonObject("points").get("bonusAmount").asInt

    @Test
    fun bonusesGoToTheOtherClientsPhone() {
        val recipient = client("79990008811", 50)
        val sender = client("79990008812", 900)
        assertEquals(300.0, transfer("+7 999 000-88-11", 300).amount!!, 0.0)
        assertEquals(600 to 350, sender.bonuses to recipient.bonuses)
    }

    @Test
    fun moreThanTheBalanceIsRefusedAndNothingMoves() {
        val recipient = client("79990008821", 50)
        val sender = client("79990008822", 200)
        val e = assertThrows(Exception::class.java) { transfer("79990008821", 300) }
        assertEquals("not enough points", (e.cause as NetworkApiException).message)
        assertEquals(200 to 50, sender.bonuses to recipient.bonuses)
    }
}
