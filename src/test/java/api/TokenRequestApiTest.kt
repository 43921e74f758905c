/*
 * Tests the SMS sign-in flow of TokenRequestApi against a StubServer, using a plain OkHttpClient
 * because no call here sends a token. requestTokenExtended asks the server to send a code, smsCode
 * reads it back from the server's SMS box, and requestToken trades phone and code for a token
 * pair. The tests cover a wrong code, a reused code, too many code requests and a code used with
 * another phone.
 */
package api

import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** Sign-in by phone and SMS code: the app's token API against the stand-in server. */
class TokenRequestApiTest {
    private val server = StubServer()
    private lateinit var api: TokenRequestApi

    @Before
    fun start() {
        api = Retrofit.Builder()
            .baseUrl(server.start())
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(TokenRequestApi::class.java)
    }

    @After
    fun stop() = server.stop()

    /** The code that the SMS brings: four digits after a colon, as SmsBroadcastReceiver reads it. */
    private fun smsCode(): String {
        val message = AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString
        return Regex(":\\s*(\\d{4})").find(message)!!.groupValues[1]
    }

    @Test
    fun signsInOnlyWithTheCodeThatWasSent() {
        val tries = api.requestTokenExtended(TokenRequestParams("79990001122")).blockingGet()
        // After the first code request the server reports 4 tries.
        assertEquals(4, tries.tries)
        val code = smsCode()

        // Adds one and wraps at 10000, then pads to four digits, so the result always differs from
        // code yet keeps its format: 0042 becomes 0043 and 9999 becomes 0000.
        val wrong = (code.toInt() + 1).rem(10000).toString().padStart(4, '0')
        val refused = runCatching { api.requestToken(TokenRequestParams("79990001122", wrong)).blockingGet() }
        assertEquals(400, (refused.exceptionOrNull() as HttpException).code())

        // The right code still works after a wrong one was refused.
        val token = api.requestToken(TokenRequestParams("79990001122", code)).blockingGet()
        assertTrue(token.accessToken.isNotEmpty() && token.refreshToken.isNotEmpty())
        assertNotEquals(token.accessToken, token.refreshToken)
        // The pair holds two different non-empty tokens, and the access token lasts 3600 seconds.
        assertEquals(3600L, token.expiresIn)

        // A code is good once.
        val again = runCatching { api.requestToken(TokenRequestParams("79990001122", code)).blockingGet() }
        assertEquals(400, (again.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun refusesCodesPastTheTriesAndAnotherPhonesCode() {
        // Five code requests for the same phone are accepted, and the sixth below is refused with
        // 429.
        repeat(5) { api.requestTokenExtended(TokenRequestParams("79990003344")).blockingGet() }
        // The code is read after the fifth request, so it is the newest one sent to this phone.
        val code = smsCode()
        val tooMany = runCatching { api.requestTokenExtended(TokenRequestParams("79990003344")).blockingGet() }
        assertEquals(429, (tooMany.exceptionOrNull() as HttpException).code())

        api.requestTokenExtended(TokenRequestParams("79990005566")).blockingGet()
        // The second phone is sent its own code first, so the attempt uses the first phone's code
        // while the second phone has a code of its own.
        val otherPhone = runCatching { api.requestToken(TokenRequestParams("79990005566", code)).blockingGet() }
        val ownCode = smsCode()
        // Both codes are four random-looking digits and can coincide; only when they differ must
        // the attempt get 400.
        if (ownCode != code) assertEquals(400, (otherPhone.exceptionOrNull() as HttpException).code())
        // The first phone's newest code still signs in despite the 429 and the attempt from the
        // other phone.
        assertTrue(api.requestToken(TokenRequestParams("79990003344", code)).blockingGet().accessToken.isNotEmpty())
    }
}
