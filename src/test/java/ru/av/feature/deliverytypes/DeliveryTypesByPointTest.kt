package ru.av.feature.deliverytypes

import app.delivery.DeliveryTypeFeatureGate
import app.timeslots.TimeslotsFunction
import delivery4.AvailableDeliveryTypes
import delivery4.DeliveryAreaInfo
import delivery4.PickUpDelivery
import delivery4.Quick
import app.featuretoggles.data.FeatureTogglesMapper
import feature.toggle.FeatureToggleDatabaseModel
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import features.FeatureToggle
import io.reactivex.rxjava3.schedulers.Schedulers
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph

/** The delivery map's types at a point, as its view model asks for them: the app's repository against the stand-in's shops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeliveryTypesByPointTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun typesAt(point: Coordinates): AvailableDeliveryTypes {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        // The old timeslots API's toggle, stored off as the start stores the region's toggles.
        val stored = listOf(FeatureToggleDatabaseModel(FeatureToggle.TIMESLOTS_OLD_API, false))
        (FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(stored) as Completable).subscribeOn(Schedulers.io()).blockingAwait()
        val gate = DeliveryTypeFeatureGate(graph.deliveryTypeRepositoryProvider.get(), IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get()))
        // DeliverySourceMapper kind 4's step: the old API's toggle, then the types there (off the main thread, as the map runs it).
        return gate.isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API).subscribeOn(Schedulers.io())
            .flatMap(TimeslotsFunction(17, gate, point)).blockingGet() as AvailableDeliveryTypes
    }

    @Test
    fun shopsServingPointBecomeItsDeliveryTypes() {
        // Both Moscow shops deliver fast near Tverskaya and by the hour: the fast ones first, each with its channel's texts.
        val types = typesAt(Coordinates(55.758, 37.6112))
        assertEquals(listOf("shop_fast_s101", "shop_fast_s102", "warehouse_timeslot_s101", "warehouse_timeslot_s102"),
            types.deliveryTypes.map { it.areaCode })
        val quick = types.deliveryTypes[0] as Quick
        assertEquals("Экспресс-доставка", quick.areaDisplayInfo?.title)
        assertEquals("От 15 минут", quick.areaDisplayInfo?.subtitle)
        assertEquals("Выберите час", (types.deliveryTypes[2] as DeliveryAreaInfo).areaDisplayInfo?.subtitle)
        assertTrue(types.deliveryTypes.all { it.isActive })

        // Far from every shop nothing delivers; pick-up stays, active in Moscow.
        val far = typesAt(Coordinates(10.0, 10.0))
        assertTrue(far.deliveryTypes.isEmpty())
        assertEquals(setOf(address.Region.MOSCOW), (far.pickUpDeliveryTypes.single() as PickUpDelivery).activeRegions)
    }
}
