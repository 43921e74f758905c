/*
 * Drives CartApi through Retrofit, with the order-feature type adapter and RxJava3 on the io
 * scheduler, against a StubServer whose catalogue prices the entries; JUnit builds a new instance,
 * and so a new server, for each test, so each test begins with an empty cart.
 */
package api

import app.cart.network.DeleteCartEntryRequestParams
import app.cart.network.PromoCodeNetworkData
import app.cart.network.UpdateCartEntryQuantityRequestParams
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The cart's entries through the app's cart API against the stand-in server, priced from its catalogue. */
class CartApiTest {
    private val server = StubServer()
    private lateinit var api: CartApi

    @Before
    fun start() {
        api = Retrofit.Builder()
            .baseUrl(server.start())
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(com.google.gson.GsonBuilder().registerTypeAdapterFactory(ru.av.data.source.network.source.cart.typeadapters.OrderFeatureTypeAdapterFactory()).create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(CartApi::class.java)
    }

    @After
    fun stop() = server.stop()

    /**
     * Sends a target quantity, not a delta: the reply reports the new in-cart count and the change
     * from the previous count.
     */
    private fun setQuantity(code: String, quantity: Int) =
        api.addCartEntry(UpdateCartEntryQuantityRequestParams(quantity, null, code, null, null).toJson()).blockingGet()

    @Test
    fun addsChangesAndRemovesAnEntryAndShowsTotals() {
        val added = setQuantity("1001", 2)
        assertEquals(2, added.inCartQuantity)
        assertEquals(2, added.quantityAddedDifference)
        setQuantity("1003", 1)

        var cart = api.recalculateCart().blockingGet()
        assertEquals(listOf("1001", "1003"), cart.entries.map { it.product.code })
        assertEquals(329.3, cart.subTotalPrice.price!!, 0.001)
        assertEquals(20.0, cart.discount!!.price!!, 0.001)
        // 528.3 is the 329.3 subtotal plus 199 for delivery, the same fee the promo test adds.
        assertEquals(528.3, cart.totalPrice.price!!, 0.001)

        // Going from 2 to 1 gives a difference of -1.
        assertEquals(-1, setQuantity("1001", 1).quantityAddedDifference)
        val removed = api.removeCartEntries(DeleteCartEntryRequestParams("1003", null, null).toJson(), "").blockingGet()
        assertEquals(0, removed.cartModificationList.single().inCartQuantity)

        cart = api.recalculateCart().blockingGet()
        assertEquals(listOf(1), cart.entries.map { it.quantity })
        // One unit of 1001 is left: 89.9 plus the 199 delivery gives 288.9.
        assertEquals(288.9, cart.totalPrice.price!!, 0.001)
    }

    @Test
    fun deliveryIsFreeFromTheThresholdAndAnEmptyCartCostsNothing() {
        // An empty cart totals 0, with no delivery fee charged.
        assertEquals(0.0, api.recalculateCart().blockingGet().totalPrice.price!!, 0.001)
        setQuantity("1004", 7)
        val cart = api.recalculateCart().blockingGet()
        assertEquals(0.0, cart.deliveryCost.price!!, 0.001)
        // Seven units of 1004 total 1673; delivery is 0 at this amount, so the total is the goods
        // alone.
        assertEquals(1673.0, cart.totalPrice.price!!, 0.001)
    }

    @Test
    fun appliesAKnownPromoCodeAndRefusesAnUnknownOne() {
        setQuantity("1001", 2)
        val refused = runCatching { api.applyPromoCode(PromoCodeNetworkData("NOPE")).blockingGet() }.exceptionOrNull()
        // An unknown code fails with HTTP 400, which blockingGet rethrows and runCatching
        // captures.
        assertEquals(400, (refused as HttpException).code())

        val cart = api.applyPromoCode(PromoCodeNetworkData("sale10")).blockingGet()
        assertEquals("SALE10", cart.promoCode!!.code)
        // The lower-case code is accepted and returned upper-cased; 10% of the 179.8 subtotal
        // (17.98) comes off before the 199 delivery is added.
        assertEquals(179.8 - 17.98 + 199.0, cart.totalPrice.price!!, 0.001)

        // An empty code clears the promo, bringing the total back to 179.8 + 199 = 378.8.
        val off = api.updatePromoCode(PromoCodeNetworkData("")).blockingGet()
        assertNull(off.promoCode)
        assertEquals(378.8, off.totalPrice.price!!, 0.001)
    }
}
