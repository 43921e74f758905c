package network2

import api.AnalyticsApi
import api.HealthcheckApi
import app.sap.network.SapEventNetworkData
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import network.error.NetworkApiException
import network3.NetworkOfferMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.domain.entities.exception.NoConnectionException
import server.StubServer
import tokens.TokenRepository

/** The app's client (its interceptors and error-mapping call adapter) against the stand-in server on localhost. */
class NetworkClientTest {

    private val server = StubServer()
    private val baseUrl = server.start()
    private val sent = mutableListOf<String>()

    @After
    fun stop() = server.stop()

    private fun retrofit(): Retrofit {
        val tokens = object : TokenRepository {
            override val token: String? = "abc"
            override fun refreshAuthToken(): Single<String> = Single.just("def")
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(MobiAppParamInterceptor())
            .addInterceptor(BearerTokenInterceptor(tokens))
            .addNetworkInterceptor { chain ->
                chain.request().let { sent += "${it.url.encodedPath}?${it.url.query} ${it.header("Authorization")}" }
                chain.proceed(chain.request())
            }
            .build()
        val gson = Gson()
        return Retrofit.Builder()
            .addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .baseUrl(baseUrl)
            .build()
    }

    private fun Completable.error(): Throwable? = materialize<Any>().blockingGet().error

    @Test
    fun requestsCarryTokenAndAppParamAndReachTheServer() {
        val api = retrofit().create(AnalyticsApi::class.java)
        api.sendEvent(SapEventNetworkData("cart_open", "view", null, null, null, null, null, null, null)).blockingAwait()

        assertEquals(listOf("/analytics/event?mobiApp=true Bearer abc"), sent)
        val events = server.state.area("data").getAsJsonArray("events")
        assertEquals("cart_open", events.last().asJsonObject.get("eventName").asString)
    }

    @Test
    fun errorAnswersAndDroppedConnectionsBecomeTheAppsErrors() {
        val api = retrofit().create(HealthcheckApi::class.java)
        assertEquals(null, api.checkHealth().error())

        server.state.area("data").addProperty("down", true)
        val apiError = api.checkHealth().error()
        assertTrue(apiError is NetworkApiException)
        apiError as NetworkApiException
        assertEquals("The service is down", apiError.message)
        assertEquals(503, apiError.httpCode)

        server.stop()
        assertTrue(api.checkHealth().error() is NoConnectionException)
    }
}
