/*
 * Builds the ShopApi Retrofit interface against a StubServer started for each test and checks the
 * store lists it parses. Gson converts the response bodies. The RxJava3 adapter runs calls on the
 * io scheduler, so blockingGet waits for each response.
 */
package app.store2

import api.ShopApi
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The store locator's list: the app's shops API against the stand-in server. */
class ShopApiTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, started in start()
     * and stopped in stop().
     */
    private val server = StubServer()
    private lateinit var api: ShopApi

    @Before
    fun start() {
        api = Retrofit.Builder()
            .baseUrl(server.start())
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ShopApi::class.java)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun listsTheShopsOfARegionWithTheirPlaceAndWorkTime() {
        val moscow = api.getOfflineShopsByChannel("az").blockingGet().storeList
        assertEquals(listOf("s101", "s102"), moscow.map { it.navId })
        assertEquals(55.7585, moscow[0].coordinates!!.latitude, 1e-9)
        assertEquals("08:00", moscow[0].saleChannels[0].worktime!![DayOfWeek.MONDAY]!!.start)
        // Another channel returns only its own shop.
        assertEquals(listOf("s201"), api.getOfflineShopsByChannel("az_spb").blockingGet().storeList.map { it.navId })
    }

    @Test
    fun filtersByTheServicesAskedFor() {
        assertEquals(listOf("Магазин на Тверской"), api.getShopInfo("pickup,cafe", "az").blockingGet().shops.map { it.name })
        // An empty service filter returns both shops of the region, and an unknown region gives an
        // empty list, not an error.
        assertEquals(2, api.getShopInfo("", "az").blockingGet().shops.size)
        assertEquals(0, api.getShopInfo("pickup", "nowhere").blockingGet().shops.size)
    }
}
