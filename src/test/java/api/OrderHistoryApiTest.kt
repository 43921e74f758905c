/*
 * Tests OrderHistoryApi and the app's order mappers against a StubServer. The Gson behind Retrofit
 * registers OrderItemShortTypeAdapterFactory and OrderDetailsTypeAdapterFactory, which read each
 * history entry and each details reply into an online or an offline class. The tests cast to those
 * classes, so an entry read as the wrong kind fails with ClassCastException. start builds the
 * client before each test, and signIn stores a token that the interceptor adds to every later
 * request. The first test covers listing, filtering and mapping to app orders; the second covers
 * details and payment mapping.
 */
package api

import app.order.summary.OfflineOrderShortNetworkData
import app.order.summary.OnlineOrderShortNetworkData
import app.orders2.OrderStatusMapper
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.data.source.network.models.orderhistory.OrderItemShortTypeAdapterFactory
import ru.av.data.source.network.models.orderhistory.details.OfflineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OnlineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OrderDetailsTypeAdapterFactory
import app.orders2.PaymentDetailsMapper
import app.order3.PaymentType
import server.AuthEndpoints
import server.StubServer
import tokens.TokenRequestParams

/** The order history list: the app's history API, its order-kind adapter and status mapping, against the stand-in server. */
class OrderHistoryApiTest {
    private val server = StubServer()
    private var token: String? = null
    private lateinit var retrofit: Retrofit

    @Before
    fun start() {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build()
        // Dates are parsed with SimpleDateFormat patterns, where Z takes a numeric offset such as
        // +0300; a date in any other form fails to parse.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapterFactory(OrderItemShortTypeAdapterFactory())
            .registerTypeAdapterFactory(OrderDetailsTypeAdapterFactory()).create()
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

    @After
    fun stop() = server.stop()

    private fun signIn(phone: String) {
        val tokens = retrofit.create(TokenRequestApi::class.java)
        tokens.requestTokenExtended(TokenRequestParams(phone)).blockingGet()
        val message = AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString
        val code = Regex(":\\s*(\\d{4})").find(message)!!.groupValues[1]
        token = tokens.requestToken(TokenRequestParams(phone, code)).blockingGet().accessToken
    }

    @Test
    fun readsEachKindOfOrderNewestFirstWithItsStatus() {
        val api = retrofit.create(OrderHistoryApi::class.java)
        // Before signIn no token is sent, so the history is refused with 401.
        assertEquals(401, runCatching { api.getOrderHistory(0, "ALL").blockingGet() }
            .exceptionOrNull().let { (it as HttpException).code() })
        signIn("+79990001122")

        // The ONLINE filter must return only online entries; the map casts each one, so an offline
        // entry would fail here.
        val online = api.getOrderHistory(0, "ONLINE").blockingGet().map { it as OnlineOrderShortNetworkData }
        // Newest first: A-1002 comes before A-1001, and OrderStatusMapper turns their raw statuses
        // into PACKAGED and DELIVERED.
        assertEquals(listOf("A-1002", "A-1001"), online.map { it.code })
        assertEquals(listOf(app.order.OrderStatus.PACKAGED, app.order.OrderStatus.DELIVERED),
            online.map { OrderStatusMapper.mapStatus(it.orderStatus) })
        assertEquals("PAID", online[0].paymentStatus.code)

        // ALL merges both kinds in date order, so the shop receipt R-2001 falls between the two
        // online orders.
        val all = api.getOrderHistory(0, "ALL").blockingGet()
        assertEquals(listOf("A-1002", "R-2001", "A-1001"), all.map { it.code })
        assertEquals("Магазин на Тверской", (all[1] as OfflineOrderShortNetworkData).shopName)
        // The history's mapper: each kind becomes its order, the receipt dated by its operation.
        val mapper = app.orders2.OrderMapper(OrderStatusMapper(), app.orders2.DeliveryTypeMapper(),
            app.cart.mapping.CartEntryMapper(productmapping.ProductTypeMapper(), app.pricemapping.OldCompositePriceToPriceMapper()),
            app.orders2.OrderPaymentStatusMapper())
        // Each network entry maps by its kind, giving two online orders and one offline order in
        // between.
        val orders = all.map(mapper::mapOrder)
        assertEquals(listOf(true, false, true), orders.map { it is app.order.OnlineOrder })
        // An offline order's date is the receipt's dateOperation.
        assertEquals((all[1] as OfflineOrderShortNetworkData).dateOperation, orders[1].orderDate())
        // A delta of 0.0 requires the mapped price to equal 312.4 exactly.
        assertEquals(312.4, orders[1].orderPrice().actualPrice, 0.0)
        // All three orders fit on page 0, so page 1 comes back empty.
        assertEquals(0, api.getOrderHistory(1, "ALL").blockingGet().size)
    }

    /** An order's details come back as its kind (online or a shop's receipt), with its payments mapped to the app's types. */
    @Test
    fun readsTheDetailsOfEachKindOfOrder() {
        val api = retrofit.create(OrderHistoryApi::class.java)
        signIn("+79990001122")

        // Details for id "1001" are read as the online class and carry code A-1001.
        val online = api.getOrderHistoryDetails("1001").blockingGet() as OnlineOrderDetailsNetworkData
        assertEquals("A-1001", online.code)
        assertEquals(app.order.summary.DeliveryType.DELIVERY_ON_TIME, online.deliveryType)
        // PaymentDetailsMapper maps the single payment of each order to an app PaymentType,
        // MASTER_CARD here and CASH for the receipt below.
        assertEquals(PaymentType.MASTER_CARD, PaymentDetailsMapper().mapPaymentDetails(online.payments!!.single()).paymentType)

        val receipt = api.getOrderHistoryDetails("2001").blockingGet() as OfflineOrderDetailsNetworkData
        assertEquals(101, receipt.shopIndex)
        assertEquals(PaymentType.CASH, PaymentDetailsMapper().mapPaymentDetails(receipt.payments!!.single()).paymentType)
        // An unknown order id gives 404.
        assertEquals(404, runCatching { api.getOrderHistoryDetails("9999").blockingGet() }
            .exceptionOrNull().let { (it as HttpException).code() })
    }
}
