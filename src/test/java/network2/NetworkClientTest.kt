/*
 * Assembles the app's HTTP stack by hand and runs it against a StubServer. The stack is a
 * BaseHttpClient with a bearer-token interceptor and a recording network interceptor, wrapped by
 * RetrofitProvider. Each request's path, query, Authorization header and User-Agent are appended
 * to sent as one line. The error test flips the server's "down" flag and later stops it, checking
 * how each failure is mapped to the app's exceptions.
 */
package network2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.AnalyticsApi
import app.http.BaseHttpClient
import api.HealthcheckApi
import app.sap.network.SapEventNetworkData
import com.google.gson.Gson
import config.AppConfigProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import network.error.NetworkApiException
import network3.NetworkOfferMapper
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.av.domain.entities.exception.NoConnectionException
import security.SecurityConfig
import server.StubServer
import tokens.TokenRepository

/** The app's client (BaseHttpClient, RetrofitProvider, their interceptors and error mapping) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkClientTest {

    private val server = StubServer()
    private val baseUrl = server.start()
    private val sent = mutableListOf<String>()

    @After
    fun stop() = server.stop()

    private fun retrofit(): Retrofit {
        // Supplies "abc" as the bearer token; the refreshed "def" is not checked by any test here.
        val tokens = object : TokenRepository {
            override val token: String? = "abc"
            override fun refreshAuthToken(): Single<String> = Single.just("def")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val userAgent = UserAgentInterceptor(UserAgentProvider({ context }, object : AppConfigProvider {
            override val helpUrl = ""; override val helpSendLetterUrl = ""; override val recommendationsUrl = ""
        }))
        val security = object : SecurityConfig { override fun configure(builder: OkHttpClient.Builder) {} }
        // What AuthHttpClient adds to the base client (it waits for the token refresh pieces).
        val client = object : BaseHttpClient(context, CookieJar.NO_COOKIES, security, userAgent) {
            // A network interceptor runs after the application interceptors, so the recorded line
            // holds the headers they added.
            override fun buildClient() = configureBuilder()
                .addInterceptor(BearerTokenInterceptor(tokens))
                .addNetworkInterceptor { chain ->
                    chain.request().let { sent += "${it.url.encodedPath}?${it.url.query} ${it.header("Authorization")} ${it.header("User-Agent")}" }
                    chain.proceed(chain.request())
                }.build()
        }
        return RetrofitProvider(client, Gson(), NetworkOfferMapper).forBaseUrl(baseUrl)
    }

    /**
     * materialize turns completion or failure into a Notification. The result is null on success
     * and the throwable otherwise, without throwing.
     */
    private fun Completable.error(): Throwable? = materialize<Any>().blockingGet().error

    @Test
    fun requestsCarryTokenAndAppParamAndReachTheServer() {
        val api = retrofit().create(AnalyticsApi::class.java)
        api.sendEvent(SapEventNetworkData("cart_open", "view", null, null, null, null, null, null, null)).blockingAwait()

        // Exactly one request was sent; its line includes the mobiApp query and the Bearer header.
        assertEquals(listOf("/analytics/event?mobiApp=true Bearer abc ShopApp/4.60.1 (${ApplicationProvider.getApplicationContext<Context>().packageName};; Android 15; robolectric)"), sent)
        val events = server.state.area("data").getAsJsonArray("events")
        assertEquals("cart_open", events.last().asJsonObject.get("eventName").asString)
    }

    @Test
    fun errorAnswersAndDroppedConnectionsBecomeTheAppsErrors() {
        val api = retrofit().create(HealthcheckApi::class.java)
        assertEquals(null, api.checkHealth().error())

        // With this flag set, the server answers the health check with an error; the test expects
        // 503 and this message.
        server.state.area("data").addProperty("down", true)
        val apiError = api.checkHealth().error()
        assertTrue(apiError is NetworkApiException)
        apiError as NetworkApiException
        assertEquals("Сервис временно недоступен", apiError.message)
        assertEquals(503, apiError.httpCode)

        // Once the server is stopped the connection fails, and the client reports
        // NoConnectionException rather than an HTTP error.
        server.stop()
        assertTrue(api.checkHealth().error() is NoConnectionException)
    }
}
