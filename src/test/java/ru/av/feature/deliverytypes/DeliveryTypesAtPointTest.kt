/*
 * Tests the delivery-types path in two parts under Robolectric with a plain Application, so string
 * resources resolve without the app's own startup. The first test builds a DeliveryTypeMapper on
 * pick-up map arguments. It runs DeliveryInfoFunction built with 9 over a quick type, a
 * by-the-hour type and a pick-up type to get DeliveryTypes rows. It feeds those DeliveryTypes to
 * DeliveryInfoFunction built with 10 and a location event to get a LocationInfo, which
 * LocationInfoStateUpdate folds into the delivery method's state. The second test runs
 * DeliveryRepository against a Retrofit TimeslotApi aimed at a StubServer and checks which shops
 * serve a point for each sale channel.
 */
package ru.av.feature.deliverytypes

import address.Region
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.address.AddressUiModel
import app.delivery.mapping.DeliveryInfoFunction
import app.delivery.method.DeliveryMethod
import app.delivery.units.DeliveryTypesHolder
import app.delivery2.DeliveryTypeMapper
import app.delivery2.DeliveryTypes
import app.deliverytype.DeliveryTypeItemUiModel
import app.location2.LocationChangeEvent
import app.location2.LocationInfo
import app.reducers.LocationInfoStateUpdate
import app.screen.args.Pickup
import app.screen.args.DeliveryTypesMapScreenArguments
import delivery4.AreaDisplayInfo
import delivery4.AvailableDeliveryTypes
import delivery4.DeliveryAreaInfo
import delivery4.PickUpDelivery
import delivery4.Quick
import deliverymapping.DeliveryTypeMapping
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import api.TimeslotApi
import com.google.gson.Gson
import delivery2.DeliveryRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.av.vkusomania.R
import server.StubServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delivery map's point: the delivery types there become its rows, and the address found there its selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryTypesAtPointTest {

    /**
     * One point is used twice: as the address's coordinates and, in the second step, as the
     * location event's location.
     */
    private val point = Coordinates(55.7558, 37.6173)
    /**
     * The second argument is the text the search field is expected to hold after the state update;
     * the components list is empty.
     */
    private val address = AddressUiModel(
        "a1", "Tverskaya 7", "Moscow", null, point, "RU", "Russia", null, "Moscow",
        components = emptyList(), formattedAddress = "Moscow, Tverskaya 7",
    )

    @Test
    fun typesAtPointBecomeRowsAndSelectTheAddress() {
        // The mapper reads its texts from the Robolectric application context, and the assertions
        // read the same resources through mapper.context, so they match whatever the resources
        // resolve to.
        val mapper = DeliveryTypeMapper(ApplicationProvider.getApplicationContext(), DeliveryTypesMapScreenArguments(Pickup()))
        // Active and overloaded with no display info, so the row is expected to carry the built-in
        // quick title and subtitle and isHighLoad true.
        val quick = Quick(true, "fast-1", region = Region.MOSCOW, isOverload = true, areaDisplayInfo = null,
            availableSku = 10, expectedDeliveryType = null)
        // Inactive, with its own display info: the row is expected to take the title from that
        // info but the unavailable subtitle, and to be disabled.
        val toTime = DeliveryAreaInfo(false, "slot-1", region = Region.MOSCOW,
            areaDisplayInfo = AreaDisplayInfo("Evening", "18-22", "By the hour", null), availableSku = 5, priceAreaCode = null)
        // The pick-up type adds no row (two rows are expected, one per delivery type); only its
        // two regions come back, as activeRegions.
        val pickup = PickUpDelivery(true, "p-1", Region.MOSCOW, 0, null, setOf(Region.MOSCOW, Region.SAINT_PETERSBURG))
        val available = AvailableDeliveryTypes(listOf(quick, toTime), listOf(pickup))

        // The result is cast directly, so any other result type fails the test with a
        // ClassCastException rather than an assertion.
        val types = DeliveryInfoFunction(9, DeliveryTypesHolder(mapper), address).apply(available) as DeliveryTypes
        val rows = types.deliveryTypes.map { it as DeliveryTypeItemUiModel }
        // The quick type falls back to the built-in title; the busy quick type is marked high-load.
        assertEquals(listOf(mapper.context.getString(R.string.delivery_types_type_quick_title), "Evening"), rows.map { it.title })
        assertEquals(listOf(mapper.context.getString(R.string.delivery_types_type_quick_subtitle), mapper.context.getString(R.string.delivery_types_subtitle_description_react_unavailable)), rows.map { it.subtitle })
        // Rows keep the input order: the active quick row enabled, the inactive by-the-hour row
        // disabled.
        assertEquals(listOf(false, true), rows.map { it.isDisabled() })
        assertEquals(true, rows[0].isHighLoad)
        assertEquals(setOf(Region.MOSCOW, Region.SAINT_PETERSBURG), types.activeRegions)

        // The DeliveryTypes from the first step are the input here; the location event and the
        // address come out together as a LocationInfo.
        val info = DeliveryInfoFunction(10, LocationChangeEvent(point, true, false), address).apply(types) as LocationInfo
        assertEquals(point, info.locationChangeEvent.location)
        // The update is applied to a fresh state for the delivery method; the result should select
        // the address, copy its text into the search field and stop the apply button's loading.
        val state = LocationInfoStateUpdate(info)(DeliveryTypeMapping.deliveryTypeOf(DeliveryMethod.DELIVERY))
        assertEquals(address, state.deliveryUiModel.selectedAddress)
        assertEquals("Tverskaya 7", state.deliveryUiModel.searchLocationsUiModel.searchText)
        assertFalse(state.deliveryUiModel.searchLocationsUiModel.isButtonApplyLoading)

        // No address at the point: nothing is selected.
        val none = LocationInfoStateUpdate(info.copy(address = null))(state)
        assertTrue(none.deliveryUiModel.selectedAddress == null)
    }

    @Test
    fun shopsServingPointPerChannel() {
        val server = StubServer()
        // start() returns the base URL the client uses; stop() sits in finally so a failing
        // assertion still shuts the server down.
        try {
            // The RxJava3 adapter subscribes calls on the io scheduler, and blockingGet below
            // waits for their results.
            val api = Retrofit.Builder().baseUrl(server.start())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(TimeslotApi::class.java)
            val repository = DeliveryRepository(api)
            // Both Moscow shops are within the fast channel's reach of Tverskaya, the nearest first.
            val fast = repository.getShopsByPoint("shop_fast", Coordinates(55.758, 37.6112)).blockingGet().timeslots
            // The order of shop ids is part of the expectation, not only the set.
            assertEquals(listOf("s101", "s102"), fast.map { it.shopId })
            assertEquals("shop_fast", fast[0].saleChannel.code)
            assertEquals("az", fast[0].region.code)
            // Far from every shop, nothing serves the point.
            assertTrue(repository.getShopsByPoint("warehouse_timeslot", Coordinates(10.0, 10.0)).blockingGet().timeslots.isEmpty())
        } finally {
            server.stop()
        }
    }
}
