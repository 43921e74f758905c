/*
 * Drives an AnalyticsApi client built with a bearer interceptor and a TokenAuthenticator against a
 * StubServer, and checks what happens when the stored access token has expired. signIn runs the
 * SMS code flow against the server with a chosen session length and writes the issued tokens into
 * AuthTokenStorage. analytics() wires that same storage through a TokenRepositoryImpl into the
 * client. One test expects a refresh followed by the same request sent again. The other expects a
 * refused refresh to fail with UnauthorizedException, clear the access token and emit
 * AuthStateEvent on the relay.
 */
package network2

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import api.AnalyticsApi
import api.BearerTokenApi
import api.TokenRequestApi
import app.cookies.SharedPreferencesCookieStore
import app.error3.Logger2
import app.http.BaseHttpClient
import app.sap.network.SapEventNetworkData
import auth.AuthTokenStorage
import authstate.AuthStateEvent
import com.google.gson.Gson
import com.jakewharton.rxrelay3.PublishRelay
import config.AppConfigProvider
import cookies.PersistentCookieJar
import cookies.store.CookieStore
import logconfig.loggerConfiguration
import network3.NetworkOfferMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pelvovex.EventProcessorAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.domain.entities.exception.UnauthorizedException
import security.SecurityConfig
import serialization.GsonHolder
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams
import tokenstorage.TokenRepositoryImpl

/** An expired access token is renewed against the stand-in server and the request sent again; a refused renewal signs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenAuthenticatorTest {

    private val server = StubServer()
    /**
     * start() returns the base URL that every Retrofit built here uses; because it runs in a field
     * initializer, each test instance has its own running server, which stop() shuts down after
     * the test.
     */
    private val baseUrl = server.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The "auth" preferences hold the tokens; both tests write them directly to set up a session
     * and read them back to check the outcome.
     */
    private val storage = AuthTokenStorage(context.getSharedPreferences("auth", Context.MODE_PRIVATE))
    /**
     * The authenticator publishes through EventProcessorAdapter onto this relay;
     * refusedRenewalSignsOut subscribes to it before sending, so the sign-out event is caught.
     */
    private val authEvents = PublishRelay.create<Any>()

    init {
        // As App starts its logger, which the authenticator reports a failed renewal to.
        Logger2.logLevel = loggerConfiguration.logLevel
        Logger2.tagProvider = loggerConfiguration.tagProvider
    }

    @After
    fun stop() = server.stop()

    /**
     * Retrofit with neither the bearer interceptor nor the authenticator, used for the token
     * endpoints so that signing in never passes through the code under test.
     */
    private fun plain() = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()

    /** Signs in with the code the server sends; the session lasts [seconds]. */
    private fun signIn(seconds: Long) {
        // The auth area's expiresIn sets the lifetime the server gives out; the tests pass 0, and
        // the logged order in the first test shows the first analytics call is then refused and a
        // refresh follows.
        server.state.area("auth").addProperty("expiresIn", seconds)
        val api = plain().create(TokenRequestApi::class.java)
        api.requestTokenExtended(TokenRequestParams("79990001122")).blockingGet()
        // Takes the four digits after a colon in the last SMS the server recorded; the !! fails
        // the test at once if no code matches.
        val code = Regex(":\\s*(\\d{4})").find(AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString)!!.groupValues[1]
        val token = api.requestToken(TokenRequestParams("79990001122", code)).blockingGet()
        storage.accessToken = token.accessToken
        storage.refreshToken = token.refreshToken
        storage.expiresIn = token.expiresIn
        // Puts the lifetime back to 3600 so that the token issued by the refresh is still valid
        // when the request is resent.
        server.state.area("auth").addProperty("expiresIn", 3600)
    }

    private fun analytics(): AnalyticsApi {
        // The cookie jar is built on the same token storage, and the token repository receives it
        // as well.
        val cookies = PersistentCookieJar(storage, SharedPreferencesCookieStore(context.getSharedPreferences("cookies", Context.MODE_PRIVATE), GsonHolder(Gson())), CookieStore(), CookieManager.getInstance())
        val tokens = TokenRepositoryImpl(storage, plain().create(BearerTokenApi::class.java), cookies)
        val userAgent = UserAgentInterceptor(UserAgentProvider({ context }, object : AppConfigProvider {
            override val helpUrl = ""; override val helpSendLetterUrl = ""; override val recommendationsUrl = ""
        }))
        // A SecurityConfig that leaves the builder unchanged.
        val security = object : SecurityConfig { override fun configure(builder: OkHttpClient.Builder) {} }
        // AuthHttpClient's token pieces on the base client (its age-confirmation interceptor waits for the splash settings).
        val client = object : BaseHttpClient(context, cookies, security, userAgent) {
            // configureBuilder brings the base client's cookie, security and user-agent setup; the
            // interceptor adds the bearer header, and the authenticator answers the server's
            // refusal.
            override fun buildClient() = configureBuilder()
                .addInterceptor(BearerTokenInterceptor(tokens))
                .authenticator(TokenAuthenticator(tokens, EventProcessorAdapter(authEvents)))
                .build()
        }
        return RetrofitProvider(client, Gson(), NetworkOfferMapper).forBaseUrl(baseUrl).create(AnalyticsApi::class.java)
    }

    private fun event() = SapEventNetworkData("cart_open", "view", null, null, null, null, null, null, null)

    @Test
    fun expiredTokenIsRenewedAndTheRequestSentAgain() {
        signIn(seconds = 0)
        val expired = storage.accessToken
        analytics().sendEvent(event()).blockingAwait()

        assertNotEquals(expired, storage.accessToken)
        assertEquals("cart_open", server.state.area("data").getAsJsonArray("events").last().asJsonObject.get("eventName").asString)
        // Exactly three calls: the event refused with the expired token, the refresh, and the
        // event sent again with the new token.
        assertEquals(listOf("POST /analytics/event", "POST /v2/token/refresh", "POST /analytics/event"), server.log.takeLast(3))
    }

    @Test
    fun refusedRenewalSignsOut() {
        signIn(seconds = 0)
        // A refresh token the server does not know, so the renewal is refused.
        storage.refreshToken = "unknown"
        val signedOut = authEvents.test()

        // materialize turns the failure into a notification, so blockingGet returns it instead of
        // throwing and its error can be checked.
        val error = analytics().sendEvent(event()).materialize<Any>().blockingGet().error
        assertTrue(error is UnauthorizedException)
        assertNull(storage.accessToken)
        signedOut.assertValue(AuthStateEvent)
    }
}
