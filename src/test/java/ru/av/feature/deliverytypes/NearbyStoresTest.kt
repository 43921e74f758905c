/*
 * Runs the two store use cases directly on two hand-made stores, without the app's graph.
 * SortStoresByLocationUseCase orders stores by distance from a point and fills each store's
 * distance and user location. ApplyQueryToStoresUseCase keeps the stores that match a text query.
 * Both return single results that the tests read with blockingGet.
 */
package ru.av.feature.deliverytypes

import address.Region
import android.app.Application
import app.store.DeliveryType
import app.store.Store
import app.store.StoreType
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.SortStoresByLocationUseCase

/** The map's pickup list: stores nearest the point first, with their distance; a query keeps the matching ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NearbyStoresTest {

    /**
     * The name is passed twice, so the two stores differ only in name, address and coordinates.
     */
    private fun store(name: String, address: String, lat: Double, lon: Double) = Store(
        name, address, true, Coordinates(lat, lon), null, StoreType(DeliveryType.SUPERMARKET, "shop"),
        arrayListOf<Any>(), Region.MOSCOW, false, name, null, null,
    )

    private val far = store("Sokolniki", "Rusakovskaya 31", 55.79, 37.68)
    private val near = store("Tverskaya", "Tverskaya 7", 55.757, 37.612)

    @Test
    fun nearestFirstWithDistance() {
        val here = Coordinates(55.7558, 37.6173)
        // The input lists the far store first, so a nearer-first result shows the sort actually
        // reorders.
        val sorted = SortStoresByLocationUseCase()(listOf(far, near), here).blockingGet()
        assertEquals(listOf("Tverskaya", "Sokolniki"), sorted.map { it.name })
        // About 350 m to Tverskaya 7 from the point.
        assertTrue(sorted[0].distance!!.distance in 250.0..450.0)
        assertEquals(here, sorted[0].userLocation)
    }

    @Test
    fun queryKeepsMatchingStores() {
        // The query is lower-case and partial; only one store's address holds those words.
        val found = ApplyQueryToStoresUseCase()("rusakov 31", listOf(far, near)).blockingGet()
        assertEquals(listOf("Sokolniki"), found.map { it.name })
    }
}
