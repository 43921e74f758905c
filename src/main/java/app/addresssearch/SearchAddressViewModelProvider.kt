/*
 * Builds the address search screen's view model for one fragment. Each provideViewModel call reads
 * the saved-address, store, auth and feature-toggle dependencies from the address component and
 * the app's core component, and wraps them in use cases and mappers. It passes them, together with
 * the fragment, its arguments and a map controller, to SearchViewModelFactory. The map controller
 * comes from controllerProvider, which is built once when the provider is constructed. The view
 * model is then obtained through the fragment's ViewModelStore.
 */
package app.addresssearch

import app.screen.args.SearchAddressArguments
import addressdi.AddressComponent
import addressdi.AddressDependencies
import addressevents.AddressEventsApi
import addressmapping.AddressUiModelToUserAddressMapper
import addressmapping.SavedAddressesMapper
import addressvmfactory.SearchViewModelFactory
import androidx.lifecycle.ViewModelStore
import authstate.CheckAuthStateUseCase
import app.contract.AppComponent
import factories.CompositeProviderFactory
import featuretoggle.IsFeatureToggleEnabledUseCase
import geo.GeoModule
import maps.MapsModule
import app.settings3.Marker
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.address.screens.search.view.SearchMapKitController
import savedaddresses.GetSavedAddressesUseCase
import app.delivery7.GetSavedDeliveryAddressesUseCase
import address.search.SearchViewModel
import app.db.DefaultValues
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import app.providers.ProviderFactory
import usermapping.StoreToAddressUiModelMapper

class SearchAddressViewModelProvider(
    val addressDependencies: AddressDependencies,
    val addressEvents: AddressEventsApi,
    val fragment: SearchAddressFragment,
    val searchAddressArguments: SearchAddressArguments,
    val navController: Marker
) : SearchAddressComponent {

    /**
     * Built once with the provider, from the fragment, the map kit factory and a ProviderFactory
     * over the location factory. provideViewModel reads its controller on every call and casts it
     * to SearchMapKitController.
     */
    var controllerProvider = uf.c_2.b(
        CompositeProviderFactory(
            uf.e_2.a(fragment),
            MapsModule.mapKitFactory,
            ProviderFactory(GeoModule.locationFactory, 18),
            27,
        )
    )

    override fun provideViewModel(): SearchViewModel {
        // Precondition: the dependencies object must be the AddressComponent, because the
        // saved-address providers and the core component are read from it. Any other
        // implementation makes this cast throw ClassCastException.
        val component = addressDependencies as AddressComponent
        val getSavedAddressesUseCase = component.savedAddressesProvider.get() as GetSavedAddressesUseCase
        ya.d_2.g(getSavedAddressesUseCase)
        val coreComponent = component.coreComponent
        // The core component must also be an AppComponent for the stores repository. The
        // application, auth and feature-toggle repositories below are read from the same core
        // component.
        val storesRepository = (coreComponent as AppComponent).storesRepository()
        ya.d_2.g(storesRepository)
        // The stores use case takes the address component's own feature-toggle use case, while the
        // factory gets a separate one built from the core repository further down.
        val getStoresUseCase = GetStoresUseCase(storesRepository, component.isFeatureToggleEnabledUseCase())
        val application = coreComponent.application
        ya.d_2.g(application)
        val savedAddressesMapper = SavedAddressesMapper(application)
        val storeApplication = coreComponent.application
        ya.d_2.g(storeApplication)
        val storeToAddressUiModelMapper = StoreToAddressUiModelMapper(storeApplication)
        val addressUiModelToUserAddressMapper = AddressUiModelToUserAddressMapper()
        // Only resolved and checked here; the factory does not take it.
        val addressesListEventAcceptor = addressEvents.addressesListEventAcceptor()
        ya.d_2.g(addressesListEventAcceptor)
        val authRepository = coreComponent.authRepository()
        ya.d_2.g(authRepository)
        val checkAuthStateUseCase = CheckAuthStateUseCase(authRepository)
        val searchMapKitController = controllerProvider.get() as SearchMapKitController
        val filterStoresByRegionUseCase = DefaultValues()
        val addressesSelectionEventAcceptor = addressEvents.addressesSelectionEventAcceptor()
        ya.d_2.g(addressesSelectionEventAcceptor)
        val applyQueryToStoresUseCase = ApplyQueryToStoresUseCase()
        val getSavedDeliveryAddressesUseCase =
            component.savedDeliveryAddressesProvider.get() as GetSavedDeliveryAddressesUseCase
        ya.d_2.g(getSavedDeliveryAddressesUseCase)
        val featureToggleRepository = coreComponent.featureToggleRepository()
        ya.d_2.g(featureToggleRepository)
        val isFeatureToggleEnabledUseCase = IsFeatureToggleEnabledUseCase(featureToggleRepository)
        // Use cases and mappers are constructed fresh on each call. The saved-address use cases
        // come from the component's providers and the map controller from controllerProvider.
        val factory = SearchViewModelFactory(
            fragment,
            searchAddressArguments,
            checkAuthStateUseCase,
            getSavedAddressesUseCase,
            getSavedDeliveryAddressesUseCase,
            getStoresUseCase,
            filterStoresByRegionUseCase,
            applyQueryToStoresUseCase,
            addressesSelectionEventAcceptor,
            savedAddressesMapper,
            addressUiModelToUserAddressMapper,
            storeToAddressUiModelMapper,
            searchMapKitController,
            isFeatureToggleEnabledUseCase,
            1,
        )
        // The view model is requested through the fragment's own ViewModelStore, so it is tied to
        // this fragment rather than to its activity.
        val viewModelStore: ViewModelStore = fragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(SearchViewModel::class.java) as SearchViewModel
        ya.d_2.h(viewModel)
        return viewModel
    }
}
