/*
 * Tests the customer address endpoints through Retrofit against a StubServer, with the client
 * rebuilt before each test. An OkHttp interceptor adds a Bearer header only after signIn has
 * stored a token, so calls made before that go out unauthenticated. signIn asks the server to send
 * an SMS, reads the last recorded message, extracts its four-digit code and trades it for an
 * access token. Addresses enter by two routes, addOccAddress with a full network model and
 * createAddress with plain fields, and are read back through getDeliveryAddresses and
 * getAddresses.
 */
package api

import app.cart.network.CustomerAddressNetworkData
import app.checkout.network.AddressKindNetworkData
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The address book: the app's address API against the stand-in server, as a signed-in user. */
class CustomerAddressApiTest {
    private val server = StubServer()
    /**
     * The interceptor reads this on every request, so setting it in signIn changes later calls on
     * the same client without rebuilding it.
     */
    private var token: String? = null
    private lateinit var retrofit: Retrofit
    private lateinit var api: CustomerAddressApi

    @Before
    fun start() {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // With a null token the request passes unchanged; otherwise a copy carrying the
            // Authorization header is sent in its place.
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build()
        // baseUrl takes the URL that server.start() returns, so the server is running before any
        // call, and stop in @After shuts it down.
        retrofit = Retrofit.Builder()
            .baseUrl(server.start())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
        api = retrofit.create(CustomerAddressApi::class.java)
    }

    @After
    fun stop() = server.stop()

    private fun signIn(phone: String) {
        val tokens = retrofit.create(TokenRequestApi::class.java)
        // This call only makes the server record an SMS for the phone; its response is not used.
        tokens.requestTokenExtended(TokenRequestParams(phone)).blockingGet()
        // last() takes the newest message in the server's SMS box, which is the one triggered by
        // the request just above.
        val message = AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString
        // The code is the four digits after a colon and optional whitespace; if nothing matches,
        // !! throws and fails the test.
        val code = Regex(":\\s*(\\d{4})").find(message)!!.groupValues[1]
        token = tokens.requestToken(TokenRequestParams(phone, code)).blockingGet().accessToken
    }

    /**
     * Only the formatted text varies; every other constructor argument is the same fixed value,
     * passed in CustomerAddressNetworkData's positional order.
     */
    private fun address(text: String) = CustomerAddressNetworkData(
        text, "", "37.61", "55.75", "Дом", CustomerAddressNetworkData.Country("RU"),
        listOf(AddressKindNetworkData("street", "Тверская улица")), null, false, "12", "1", "3", "12",
    )

    @Test
    fun addsListsAndDeletesAddressesWithTheFirstAsDefault() {
        signIn("79990005566")
        api.addOccAddress(address("Москва, Тверская улица, 7")).blockingAwait()
        api.createAddress("Москва, улица Арбат, 10", 55.752, 37.597, "RU", "Работа", "79990005566", null, "Москва").blockingAwait()

        // Addresses come back in the order they were added, and the first one added is the
        // default.
        val list = api.getDeliveryAddresses().blockingGet()
        assertEquals(listOf("Москва, Тверская улица, 7", "Москва, улица Арбат, 10"), list.map { it.formattedAddress })
        assertEquals(listOf(true, false), list.map { it.isDefault })
        assertEquals("Работа", list[1].addressName)
        // The other family of calls sees the same book.
        assertEquals(2, api.getAddresses().blockingGet().addresses!!.size)

        // Moving the default to the second address must leave exactly one default, now [false,
        // true].
        api.setOccDefaultAddress(list[1].id).blockingAwait()
        assertEquals(listOf(false, true), api.getDeliveryAddresses().blockingGet().map { it.isDefault })

        // Deleting the default passes it on to the address left.
        api.deleteOccAddress(list[1].id).blockingAwait()
        val left = api.getDeliveryAddresses().blockingGet()
        // list[0].id comes from the earlier read, so ids must stay the same across reads.
        assertEquals(listOf(list[0].id), left.map { it.id })
        assertEquals(true, left[0].isDefault)
    }

    @Test
    fun refusesAnUnknownAddressAndAnyoneNotSignedIn() {
        // runCatching captures the HttpException that blockingGet throws on a non-2xx reply; if
        // the call succeeded, exceptionOrNull is null and the cast fails the test.
        val anonymous = runCatching { api.getDeliveryAddresses().blockingGet() }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())

        signIn("79990007788")
        // An id this user does not own gives 404, and the user's book stays empty.
        val missing = runCatching { api.deleteOccAddress("999").blockingAwait() }
        assertEquals(404, (missing.exceptionOrNull() as HttpException).code())
        assertTrue(api.getDeliveryAddresses().blockingGet().isEmpty())
    }
}
