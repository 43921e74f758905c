/*
 * Tests CardsApi against a StubServer that starts when the test instance is built and stops after
 * each test. api builds a new Retrofit client on every call with the token fixed at build time, so
 * anonymous and signed-in clients are made independently. signIn runs the SMS-code exchange and
 * returns the access token rather than storing it. One test writes the bonus amount straight into
 * the server's profile state between two reads.
 */
package api

import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** The loyalty tab's card and bonus balance: the app's cards API against the stand-in server. */
class LoyaltyCardsApiTest {
    private val server = StubServer()
    private val url = server.start()

    @After
    fun stop() = server.stop()

    private fun <T> api(type: Class<T>, token: String? = null): T = Retrofit.Builder()
        .baseUrl(url)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // The token is captured by the closure: a null token sends the request as is, and any
            // other value adds a Bearer header.
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(type)

    private fun signIn(phone: String): String {
        val tokens = api(TokenRequestApi::class.java)
        tokens.requestTokenExtended(TokenRequestParams(phone)).blockingGet()
        val sms = AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString
        val code = Regex(":\\s*(\\d{4})").find(sms)!!.groupValues[1]
        return tokens.requestToken(TokenRequestParams(phone, code)).blockingGet().accessToken
    }

    @Test
    fun showsTheUsersCardAndBonusBalance() {
        val cards = api(CardsApi::class.java, signIn("79990007788"))
        val profile = cards.getCards(true).blockingGet()
        val card = profile.cards!!.single()
        // The expected card number is the signed-in phone with a leading 2, and the barcode
        // repeats it.
        assertEquals("279990007788", card.cardNumber)
        assertEquals(card.cardNumber, card.barcode)
        assertEquals(0, profile.bonusPoints)

        // The balance is the profile's bonus points as they stand now.
        server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990007788")
            .getAsJsonObject("points").addProperty("bonusAmount", 350)
        // Reading again after the state change shows the balance is taken from the profile on each
        // call, not kept from the first reply.
        assertEquals(350, cards.getCards(true).blockingGet().bonusPoints)
        // Without the balance asked for, none is sent; the same card stays the user's.
        val withoutBonus = cards.getCards(false).blockingGet()
        // With false the reply leaves bonusPoints null, while the card still equals the one read
        // with true.
        assertNull(withoutBonus.bonusPoints)
        assertEquals(card, withoutBonus.cards!!.single())
    }

    @Test
    fun refusesCardsWithoutSignIn() {
        // This client has no token, so the request goes without an Authorization header.
        val refused = runCatching { api(CardsApi::class.java).getCards(true).blockingGet() }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }
}
