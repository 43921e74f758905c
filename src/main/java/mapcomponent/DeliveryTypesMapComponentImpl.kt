/*
 * Assembles the delivery map screen's dependencies on demand: most parts are read from the app's
 * graph only when a Provider runs, and the view model is made lazily on the fragment through
 * ViewModelProvider. The factory provider gathers the use cases and mappers; the action processor,
 * the state and effect providers and the map controller all lead to that one view model. The
 * toggles, the location use case and the location delegate are shared by the factory and the UI
 * delegates, and the companion's channel is shared by every instance.
 */
package mapcomponent

import address.selection2.AddressSelectionViewModel
import address.selection2.DelegateAction
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import api.GeocodeApi
import api.RegionApi
import app.address.geocode.AddressMapper
import app.address.geocode.AddressRepository
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import app.address.geocode.PointMapper
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsMapper
import app.cart.usecase.CartSnapshotSource
import appdependencies.AppComponent
import app.db.DefaultValues
import app.delivery.DeliveryTypeFeatureGate
import app.delivery.DeliveryTypeProvider
import app.delivery.units.DeliveryTypesHolder
import app.delivery.units.DistanceUnitsProvider
import app.delivery2.DeliveryTypeMapper
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.delivery7.SavedAddressesProvider
import app.di.MainComponentImpl
import app.distance.DistanceItemMapper
import app.distance.DistanceUnitMapper
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.events2.EventHandler
import app.location.AddressUseCase
import app.location.UserProfileUseCase
import app.map.MapControllerAction
import app.navigation2.AppRouter
import app.screen.args.DeliveryTypesMapScreenArguments
import app.settings3.Marker
import app.settings8.AppSettingsPreferences
import deliveryflow.DeliveryTypeFlowEventPublisher
import deliveryusecases.ClearPostponedProductActionUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import geo.LocationToPointMapper
import geo.PointToLocationMapper
import geocode.GeocodeRepositoryImpl
import hostcomponent.DiComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider
import location.data.LocationRepositoryImpl
import location.holders.GetLocationUseCase
import location.holders.LocationRegionsHolder
import locationsettings.GoogleLocationAccuracyRepositoryImpl
import locationusecases.CheckGoogleLocationAccuracyUseCase
import postponedactions.PostponedProductActionRepositoryImpl
import postponedstorage.PostponedProductActionStorage
import regions.RegionsApiHolder
import rootdeps.RootDependenciesImpl
import ru.av.feature.address.screens.search.view.SearchMapKitController
import responsemapper.ResponseMapKitToAddressUiModelMapper
import suggestmapper.SuggestMapKitToAddressUiModelMapper
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.mapcontroller.MapController
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl
import searchlocation.SearchAddressUiModelToSearchLocationUiModel
import selectionmappers.AddressToAddressUiModelMapper
import selectionmappers.AddressUiModelToSearchLocationUiModelMapper
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import storeusecases.SortStoresByLocationUseCase
import taltarix.presentation.DeliveryTypesMapActionAdapter
import taltarix.presentation.DeliveryTypesMapViewModelFactoryProvider
import temporal.query.DateTimeQuery

/**
 * The delivery map's graph, one per map fragment: its view model ([AddressSelectionViewModel]) over the app's
 * graph (the stores, the delivery types, the saved addresses, geocoding, the device's location), the router
 * that opened the map, the map controller over the fragment's map view, and the app-wide choice channel.
 */
class DeliveryTypesMapComponentImpl(
    calendar: DateTimeQuery,
    defaultValues: DefaultValues,
    val dependencies: AppComponent,
    val deliveryTypesComponent: DiComponent?,
    val fragment: DeliveryTypesMapFragment,
    val arguments: DeliveryTypesMapScreenArguments,
    val navigationController: Marker,
) {
    /**
     * Getters rather than stored values: each read goes back to dependencies, so the graph is
     * looked up when a provider runs, not when the component is built.
     */
    private val app get() = dependencies.app as App
    /**
     * Each access calls component() again and casts to MainComponentImpl to reach its repository
     * providers.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl
    /**
     * The application itself, not the fragment, so the mappers and repositories given this context
     * don't hold the fragment.
     */
    private val context: Context get() = dependencies.app

    /**
     * One toggle use case for the delivery types gate, the profile, the stores, the saved
     * addresses and the factory's own toggle provider; being lazy, it first touches the graph when
     * one of them is built.
     */
    private val toggles by lazy { IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get()) }
    /**
     * Shared by the location delegate and LocationRegionsHolder, so both read the device location
     * through the same repository.
     */
    private val getLocationUseCase by lazy { GetLocationUseCase(LocationRepositoryImpl(dependencies.app)) }
    /**
     * The same delegate goes to the view model's factory and to the UI delegate, so the screen's
     * location UI and the view model work on one instance.
     */
    private val locationDelegate by lazy { LocationViewModelDelegateImpl(getLocationUseCase, CompositeDisposable()) }
    private val locationUiDelegate by lazy { LocationUiDelegateImpl(locationDelegate) }
    /**
     * Made with the component and handed out unchanged by errorHandlerProvider.
     */
    private val errorHandler = ErrorHandler()

    /**
     * ViewModelProvider returns the fragment's existing AddressSelectionViewModel if its store
     * holds one and uses the factory only the first time, so the factory's providers run at most
     * once per view model; lazy, so the factory provider declared below is set before it is read.
     */
    private val viewModel by lazy {
        ViewModelProvider(fragment, viewModelFactoryProvider.get())[AddressSelectionViewModel::class.java]
    }

    /** Builds the view model's factory from the app's graph, each part when the factory is made. */
    val viewModelFactoryProvider = DeliveryTypesMapViewModelFactoryProvider(
        fragmentProvider = Provider { fragment },
        argumentsProvider = Provider { arguments },
        deliveryTypesUseCaseProvider = Provider { DeliveryTypeFeatureGate(graph.deliveryTypeRepositoryProvider.get(), toggles) },
        defaultAddressUseCaseProvider = Provider { UserProfileUseCase(graph.userProfileRepositoryProvider.get(), toggles) },
        storesUseCaseProvider = Provider { GetStoresUseCase(graph.storesRepositoryProvider.get(), toggles) },
        addressUseCaseProvider = Provider {
            // Retrofit builds a new geocode API client from the graph's Retrofit each time this
            // provider runs.
            val api = graph.retrofitProvider.get().create(GeocodeApi::class.java)
            // The geocode API's answers pass through AddressRepository, whose mapper builds
            // addresses from the point, country and components mappers.
            AddressUseCase(AddressRepository(GeocodeRepositoryImpl(api), AddressMapper(PointMapper(), CountryMapper(), ComponentsMapper())))
        },
        locationOrDefaultUseCaseProvider = Provider { LocationRegionsHolder(getLocationUseCase, regionsRepository()) },
        checkGoogleLocationAccuracyUseCaseProvider = Provider {
            // Uses the application from dependencies, not the fragment.
            CheckGoogleLocationAccuracyUseCase(GoogleLocationAccuracyRepositoryImpl(dependencies.app))
        },
        lastSelectedDeliveryTypeUseCaseProvider = Provider { DeliveryTypeProvider(graph.deliveryTypeRepositoryProvider.get()) },
        deliveryTypesMapperProvider = Provider { DeliveryTypesHolder(DeliveryTypeMapper(context, arguments)) },
        storesMapperProvider = Provider { DistanceUnitsProvider(context) },
        navControllerProvider = Provider { navigationController as AppRouter },
        screenProviderProvider = Provider { RootDependenciesImpl.lazyScreenProvider { app } },
        clearPostponedProductActionUseCaseProvider = Provider {
            // The postponed product actions live in the cart store's memory source, so clearing
            // them works on the same storage the cart uses; both casts require the graph's cart
            // repository to be an app.cart.CartStore with such a memory source, or they throw
            // ClassCastException.
            ClearPostponedProductActionUseCase(PostponedProductActionRepositoryImpl((graph.cartRepositoryProvider.get() as app.cart.CartStore).memorySource as PostponedProductActionStorage))
        },
        locationViewModelDelegateProvider = Provider { locationDelegate },
        addressesSelectionEventPublisherProvider = Provider { SavedAddressesComponentImpl.addressesSelectionEvents },
        addressesSelectionEventAcceptorProvider = Provider { SavedAddressesComponentImpl.addressesSelectionEvents },
        deliveryTypeFlowEventPublisherProvider = Provider { deliveryTypeFlowEvents },
        savedAddressesWithAuthorizationUseCaseProvider = Provider {
            // One profile repository feeds both saved address use cases.
            val profile = graph.userProfileRepositoryProvider.get()
            SavedAddressesProvider(GetSavedAddressesUseCaseImpl(profile, toggles), GetSavedDeliveryAddressesUseCase(profile),
                graph.authRepositoryProvider.get(), toggles)
        },
        searchMapKitControllerProvider = Provider {
            // Tied to the fragment's lifecycle, like the map controller.
            SearchMapKitController(fragment.lifecycle, SuggestMapKitToAddressUiModelMapper(), ResponseMapKitToAddressUiModelMapper())
        },
        userAddressToAddressUiModelMapperProvider = Provider { DistanceUnitMapper(context) },
        contextProvider = Provider { context },
        deliveryInfoUseCaseProvider = Provider { CartSnapshotSource(graph.cartRepositoryProvider.get()) },
        isFeatureToggleEnabledUseCaseProvider = Provider { toggles },
    )

    /** The fragment's action processor: each view action goes to the view model as the screen's action. */
    val actionProcessorProvider: Provider<EventHandler> = Provider { EventHandler { action -> viewModel.handle(action as DelegateAction) } }

    /**
     * The view model is also the screen's state source.
     */
    val stateProviderProvider: Provider<AddressSelectionViewModel> = Provider { viewModel }

    /**
     * The same view model instance publishes the effects.
     */
    val effectsPublisherProvider: Provider<AddressSelectionViewModel> = Provider { viewModel }

    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /**
     * Each get returns the one lazily made UI delegate wrapping the shared location delegate.
     */
    val locationUiDelegateProvider: Provider<LocationUiDelegateImpl> = Provider { locationUiDelegate }

    /** The map over the fragment's map view: its taps and camera moves reach the view model as the map's actions. */
    val mapControllerProvider: Provider<MapController> = Provider { mapController }
    /**
     * Made once per component, on the first mapControllerProvider.get().
     */
    private val mapController by lazy {
        // One adapter per controller turns each map action into the view model's action.
        val adapter = DeliveryTypesMapActionAdapter()
        // The two mappers convert between the map's points and locations both ways; every action
        // reaching the processor must be a MapControllerAction or the cast throws.
        MapController(fragment.lifecycle, fragment, PointToLocationMapper(), LocationToPointMapper(),
            ActionProcessor { action -> viewModel.handle(adapter(action as MapControllerAction)) })
    }

    /**
     * A companion value exists once per process, so it outlives each map fragment and every
     * instance of this component shares it.
     */
    companion object {
        /** One channel for the whole app: the delivery types tabs publish the tab chosen, the map shows its way of delivery. */
        val deliveryTypeFlowEvents = DeliveryTypeFlowEventPublisher()
    }

    /**
     * Builds a new RegionRepository on each call, that is, each time the location provider runs;
     * region settings are kept in the private "settings" preferences, serialized with the graph's
     * Gson.
     */
    private fun regionsRepository() = RegionRepository(
        RegionsApiHolder(graph.retrofitProvider.get().create(RegionApi::class.java)),
        AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get()),
        RegionsMapper(),
    )
}
