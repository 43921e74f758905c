package network2

import api.HealthcheckApi
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Single
import network.error.NetworkApiException
import network3.NetworkOfferMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.domain.entities.exception.NoConnectionException
import ru.av.domain.entities.exception.UnauthorizedException
import tokens.TokenRepository
import java.net.InetAddress
import java.net.InetSocketAddress

/** The app's client (its interceptors and error-mapping call adapter) against a server on localhost. */
class NetworkClientTest {

    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()
    private var answer: Pair<Int, String> = 200 to ""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            seen += "${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}"
            val bytes = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun api(baseUrl: String = "http://127.0.0.1:${server.address.port}/"): HealthcheckApi {
        val tokens = object : TokenRepository {
            override val token: String? = "abc"
            override fun refreshAuthToken(): Single<String> = Single.just("def")
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(MobiAppParamInterceptor())
            .addInterceptor(BearerTokenInterceptor(tokens))
            .build()
        val gson = Gson()
        return Retrofit.Builder()
            .addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .baseUrl(baseUrl)
            .build()
            .create(HealthcheckApi::class.java)
    }

    @Test
    fun requestCarriesTokenAndAppParam() {
        api().checkHealth().blockingAwait()
        assertEquals(listOf("/healthcheck?mobiApp=true Bearer abc"), seen)
    }

    @Test
    fun errorAnswersAndDroppedConnectionsBecomeTheAppsErrors() {
        answer = 400 to """{"id":7,"title":"bad_request","description":"cart.limit","name":"Too many items"}"""
        val apiError = api().checkHealth().materialize<Any>().blockingGet().error
        assertTrue(apiError is NetworkApiException)
        apiError as NetworkApiException
        assertEquals("Too many items", apiError.message)
        assertEquals(400, apiError.httpCode)
        assertEquals(7, apiError.status)

        answer = 401 to """{"code":"auth.other"}"""
        assertTrue(api().checkHealth().materialize<Any>().blockingGet().error is UnauthorizedException)

        val port = server.address.port
        server.stop(0)
        assertTrue(api("http://127.0.0.1:$port/").checkHealth().materialize<Any>().blockingGet().error is NoConnectionException)
    }
}
