package ru.av.feature.stores

import androidx.test.core.app.ApplicationProvider
import app.contract.AppComponent
import featuretoggle.IsFeatureToggleEnabledUseCase
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import storeusecases.GetStoresUseCase

/** The stores that the order status, address and store locator screens read: loaded once from the stand-in server, then kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StoresTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theStoresAreLoadedOnceWithTheirWorkTimeAndFilteredByAlcoholPickUp() {
        val component = AppComponent(ApplicationProvider.getApplicationContext<App>())
        val stores = GetStoresUseCase(component.storesRepository(), IsFeatureToggleEnabledUseCase(component.featureToggleRepository()))

        val all = stores().blockingGet()
        assertEquals(listOf("s101", "s102", "s201"), all.map { it.shopIndex })
        assertEquals("Пн — Сб: 08:00 — 22:00\nВс: 09:00 — 21:00", all[0].workTime)
        assertEquals(55.7585, all[0].coordinates.latitude, 1e-9)

        // With the first shop gone from the server, a second read of three stores shows it answers
        // from the kept first load rather than asking again.
        standIn.server.state.area("stores").getAsJsonArray("shops").remove(0)
        assertEquals(3, stores().blockingGet().size)
        val alcohol = component.storesRepository().getStores(emptyList(), true, emptySet(), false).blockingGet() as List<*>
        assertEquals(listOf("s201"), alcohol.map { (it as app.store.Store).shopIndex })
    }
}
