/*
 * Tests placing an order through OrderApi against a StubServer, using one Retrofit client built as
 * the instance is created. Its Gson registers OrderFeatureTypeAdapterFactory. The interceptor
 * reads the token field on every request, so the single test moves through three states.
 * Anonymous, the call gets 401. Signed in with an empty cart, it gets 400. With one cart entry,
 * the order is placed and the cart is left empty.
 */
package api

import app.cart.network.UpdateCartEntryQuantityRequestParams
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** Checkout: the signed-in user's cart placed as an order through the app's order API. */
class OrderApiTest {
    private val server = StubServer()
    private var token: String? = null
    /**
     * server.start() runs during property initialisation, so the server is already running before
     * the test method starts.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.start())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build())
        .addConverterFactory(GsonConverterFactory.create(com.google.gson.GsonBuilder().registerTypeAdapterFactory(ru.av.data.source.network.source.cart.typeadapters.OrderFeatureTypeAdapterFactory()).create()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()

    @After
    fun stop() = server.stop()

    /**
     * Runs the call and returns the HTTP code of the HttpException it throws; a call that succeeds
     * leaves null, and the cast then fails the test.
     */
    private fun status(call: () -> Any) = (runCatching(call).exceptionOrNull() as HttpException).code()

    @Test
    fun placesTheCartAsAnOrderAndEmptiesIt() {
        val orders = retrofit.create(OrderApi::class.java)
        assertEquals(401, status { orders.placeOrder().blockingGet() })
        val tokens = retrofit.create(TokenRequestApi::class.java)
        tokens.requestTokenExtended(TokenRequestParams("+79990000031")).blockingGet()
        // Reads the four-digit code after a colon in the newest SMS the server recorded for the
        // request above.
        val code = Regex(":\\s*(\\d{4})").find(AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString)!!.groupValues[1]
        token = tokens.requestToken(TokenRequestParams("+79990000031", code)).blockingGet().accessToken

        val cart = retrofit.create(CartApi::class.java)
        // Now signed in, but with nothing in the cart, so placing the order is refused with 400.
        assertEquals(400, status { orders.placeOrder().blockingGet() })
        // Adds one entry so that the next placeOrder has something to order.
        cart.addCartEntry(UpdateCartEntryQuantityRequestParams(2, null, "1001", null, null).toJson()).blockingGet()

        val order = orders.placeOrder().blockingGet()
        // Only the "A-" prefix of the order code is checked, because the rest is assigned by the
        // server.
        assertEquals("A-", order.orderCode.take(2))
        assertEquals(0, cart.getItems().blockingGet().entries.size)
    }
}
