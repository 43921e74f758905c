/*
 * Wires the time slots screen's view model by hand from the app graph's providers and hands it out
 * through three providers, one per interface the view model implements. Every get goes through
 * viewModel(), so all three give the same instance. The app and the graph are read from the
 * fragment on every access, so the providers work only while the fragment is attached.
 */
package app.screen.factory

import api.GeocodeApi
import app.address.geocode.AddressMapper as GeocodeAddressMapper
import app.address.geocode.AddressRepository
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import app.address.geocode.PointMapper
import app.address4.AddressMapper
import app.location.AddressUseCase
import geocode.GeocodeRepositoryImpl
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import api.RegionApi
import app.address.geocode.RegionRepository
import app.location.RegionInfoUseCase
import app.address.geocode.RegionsMapper
import app.settings8.AppSettingsPreferences
import regions.RegionsApiHolder
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.checkout3.DeliveryTimeSlotViewModel
import app.checkout3.TimeSlotsState
import app.delivery.DeliveryRegions
import app.delivery.DeliveryTypeHolder
import app.delivery.RegionalDeliveryTypes
import app.delivery.TimeSlotsCartHolder
import app.effects2.ErrorHandler
import app.navigation2.findNavigationController
import app.delivery.DeliveryTypeUseCase
import timeslotsdata.TimeSlotsRepositoryImpl
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.module.Registrar
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import featuretoggle.IsFeatureToggleEnabledUseCase
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.vkusomania.App

/**
 * The time slots screen's graph, one per fragment: its view model over the app graph's delivery
 * types, cart and time slots API, the router that opened the screen and the screen's arguments.
 */
class DeliveryTimeSlotsComponentImpl(val fragment: DeliveryTimeSlotsFragment) {
    /**
     * Looked up on each access through requireContext, which throws while the fragment is
     * detached; the cast assumes the application class is App.
     */
    private val app get() = fragment.requireContext().applicationContext as App
    /**
     * Re-read on each access; the provider fields below are read from it as MainComponentImpl, and
     * the cast throws on any other component type.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /**
     * The fragment is the store owner, so the view model is kept across configuration changes and
     * the factory runs only when the fragment's store holds no DeliveryTimeSlotViewModel yet.
     */
    private fun viewModel(): DeliveryTimeSlotViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            // Russian locale, so the weekday and month names in the date patterns below come out
            // in Russian.
            val locale = Locale("ru")
            // One toggle use case, handed both to DeliveryTypeUseCase and to the view model.
            val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
            // One region repository, over the region API and the private settings preferences,
            // serves DeliveryTypeUseCase, RegionInfoUseCase and DeliveryRegions alike.
            val regions = RegionRepository(
                RegionsApiHolder(graph.retrofitProvider.get().create(RegionApi::class.java)),
                AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get()),
                RegionsMapper(),
            )
            // One Retrofit service backs the two TimeSlotsRepositoryImpl objects built below, one
            // for DeliveryTypeUseCase and one for TimeSlotsCartHolder.
            val timeslotApi = graph.retrofitProvider.get().create(api.TimeslotApi::class.java)
            // A full weekday with day and month, a day with month, and a 24-hour time (9:05 pm
            // reads 21:05); the mapper and the view model share this one formatter.
            val formatter = DeliveryFormatter(
                app, SimpleDateFormat("EEEE, d MMMM", locale), SimpleDateFormat("d MMMM", locale), SimpleDateFormat("HH:mm", locale),
            )
            // Arguments are positional and follow the constructor's order; createSavedStateHandle
            // works only inside the initializer, checkNotNull throws if the fragment has no
            // arguments, and the next step is null at least when no navigation controller is
            // found.
            DeliveryTimeSlotViewModel(
                createSavedStateHandle(),
                app,
                RootDependenciesImpl.lazyScreenProvider { app },
                fragment.requireNavigationControllerAny(),
                fragment.findNavigationController(true)?.getNextStep(),
                ErrorHandler(),
                checkNotNull(fragment.fragmentArguments),
                DeliveryTypeHolder(graph.deliveryTypeRepositoryProvider.get()),
                RegionalDeliveryTypes(graph.deliveryTypeRepositoryProvider.get()),
                DeliveryTypeUseCase(
                    TimeSlotsRepositoryImpl(timeslotApi), graph.cartRepositoryProvider.get(), graph.deliveryTypeRepositoryProvider.get(),
                    regions, graph.categoryRepositoryProvider.get(), toggles,
                ),
                DeliveryTimeSlotsMapper(formatter),
                TimeSlotsCartHolder(TimeSlotsRepositoryImpl(timeslotApi), graph.cartRepositoryProvider.get()),
                RegionInfoUseCase(regions),
                DeliveryRegions(regions),
                AddressUseCase(AddressRepository(GeocodeRepositoryImpl(graph.retrofitProvider.get().create(GeocodeApi::class.java)),
                    GeocodeAddressMapper(PointMapper(), CountryMapper(), ComponentsMapper()))),
                AddressMapper,
                androidx.work.WorkManager.getInstance(app),
                formatter,
                graph.cartRepositoryProvider.get(),
                toggles,
            )
        }
    })[DeliveryTimeSlotViewModel::class.java]

    /** The screen's state, as the fragment renders it. */
    val viewModelProvider: Provider<LifecycleHolder<TimeSlotsState>> = Provider { viewModel() }

    /** Where the buttons and the picker send their actions. */
    val sharedViewModelProvider: Provider<EventHandler> = Provider { viewModel() }

    /** The effects the screen shows once. */
    val effectPublisherProvider: Provider<Registrar<*>> = Provider { viewModel() }
}
