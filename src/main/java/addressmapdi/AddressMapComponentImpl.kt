package addressmapdi

import androidx.fragment.app.FragmentManager
import api.GeocodeApi
import app.address.geocode.AddressMapper
import app.address.geocode.AddressRepository
import app.address.geocode.ComponentsMapper
import app.address.geocode.CountryMapper
import app.address.geocode.PointMapper
import app.address2.AddressMapArguments
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.location.AddressUseCase
import app.myaddresses.di.MyAddressesComponentImpl
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import effects.EffectsPublisher
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import geo.LocationToPointMapper
import geo.PointToLocationMapper
import geocode.GeocodeRepositoryImpl
import javax.inject.Provider
import location.data.LocationRepositoryImpl
import location.holders.GetLocationUseCase
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.address.map.screens.map.view.MapState
import ru.av.feature.mapcontroller.MapController
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl
import z40.AddressMapPresenter

/**
 * The address map's graph over the app's: its view model [AddressMapPresenter] (the geocoder, the device's location,
 * the router that opened the map, the address book's channel and the app-wide choice channel), and the map
 * controller over the fragment's map view, whose camera moves reach the view model.
 */
class AddressMapComponentImpl(val fragment: AddressMapFragment) : AddressMapComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    private val errorHandler = ErrorHandler()

    /** The error module the fragment's error delegate is made from. */
    val errorHandlerModule = ErrorHandlerModule()

    /** The screen's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    private val presenter by lazy {
        val api = graph.retrofitProvider.get().create(GeocodeApi::class.java)
        AddressMapPresenter(
            fragment,
            fragment.requireArguments()
                .getSerializable("ru.av.feature.address.map.screens.map.view.ADDRESS_MAP_ARGUMENTS") as AddressMapArguments,
            SavedAddressesComponentImpl.addressesSelectionEvents,
            app,
            fragment.requireNavigationControllerAny(),
            GetLocationUseCase(LocationRepositoryImpl(app)),
            AddressUseCase(AddressRepository(GeocodeRepositoryImpl(api), AddressMapper(PointMapper(), CountryMapper(), ComponentsMapper()))),
            MyAddressesComponentImpl.addressMapEvents,
            errorHandler,
        )
    }

    private val mapController by lazy {
        MapController(fragment.lifecycle, fragment, PointToLocationMapper(), LocationToPointMapper(), presenter)
    }

    val mapControllerProvider: Provider<MapController> = Provider { mapController }

    /** The map's camera moves and taps go to the view model. */
    val mapActionProcessorProvider: Provider<ActionProcessor> = Provider { presenter }

    fun keepObservable(): LifecycleHolder<MapState> = presenter

    fun asFacade(): ActionProcessor = presenter

    fun publisher(): EffectsPublisher = presenter

    /** Makes the fragment's error delegate, which shows the handler's alerts in its child fragments. */
    class ErrorHandlerModule {
        fun provideErrorHandlerDelegate(fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
            ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(this, fragmentManager, errorHandler)
    }
}
