/*
 * Builds AddressUseCase over a Retrofit GeocodeApi pointed at a StubServer, with the address
 * repository and its point, country and components mappers. A map point near a known address
 * should give that address with the server's own coordinates. The UI row mapper should keep the
 * queried point, and a point far from every known address should give an empty list.
 */
package app.location

import api.GeocodeApi
import app.address.geocode.AddressMapper
import app.address.geocode.AddressRepository
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import app.address.geocode.PointMapper
import com.google.gson.Gson
import geocode.GeocodeRepositoryImpl
import io.reactivex.rxjava3.schedulers.Schedulers
import location.Coordinates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The delivery map's geocoding: a point on the map becomes the nearest known address of the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodingTest {
    private val server = StubServer()
    /**
     * No custom OkHttp client here, so geocode calls go out with no Authorization header.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.start())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build().create(GeocodeApi::class.java)
    /**
     * GeocodeRepositoryImpl fetches from the API, and AddressMapper turns each response into an
     * address using its point, country and components mappers.
     */
    private val useCase = AddressUseCase(AddressRepository(GeocodeRepositoryImpl(api), AddressMapper(PointMapper(), CountryMapper(), ComponentsMapper())))

    @After
    fun stop() = server.stop()

    @Test
    fun pointBecomesNearestAddress() {
        // 55.758, 37.6112 is close to the known address at 55.7579, 37.611, and that address is
        // what comes back.
        val found = useCase.mapLocationToAddress(Coordinates(55.758, 37.6112)).blockingGet()
        val address = found.first()
        assertEquals("Москва, Тверская улица, 7", address.formattedAddress)
        // geoLocation is the address's own point from the server, not the point that was queried.
        assertEquals(Coordinates(55.7579, 37.611), address.geoLocation)
        assertEquals("Москва", address.town)
        assertTrue(address.components.any { it.kind == "street" && it.name == "Тверская улица" })
        // The map's row for it stays at the point that was geocoded.
        val row = selectionmappers.AddressToAddressUiModelMapper().map(address, Coordinates(55.758, 37.6112))
        assertEquals(Coordinates(55.758, 37.6112), row.geolocation)
        assertEquals("Москва, Тверская улица, 7", row.formattedAddress)
    }

    @Test
    fun nothingFarFromKnownAddresses() {
        // 10, 10 is far from every address the stub knows, so the result is an empty list rather
        // than an error.
        assertTrue(useCase.mapLocationToAddress(Coordinates(10.0, 10.0)).blockingGet().isEmpty())
    }
}
