/*
 * Builds the saved-addresses screen's view model. The component holds a store, a dependency
 * container, event acceptors, the fragment, navController and screen arguments. createViewModel
 * pulls every collaborator AddressesViewModel needs from these, wraps them in a type-0
 * FragmentViewModelFactory, and obtains the model through the fragment's viewModelStore. The
 * error-handler provider is built once during construction and queried on each call. dependencies
 * is cast to SavedAddressesDependenciesImpl and appComponent to AppComponent, so any other
 * implementation fails with a ClassCastException.
 */
package savedaddresses

import app.savedaddress.SavedAddressScreenArguments
import addressdependencies.SavedAddressesDependencies
import addressdependencies.SavedAddressesDependenciesImpl
import app.addresses2.AddressesViewModel
import addressevents.SavedAddressesEventAcceptors
import androidx.appcompat.app.e_2
import androidx.emoji2.text.q_2
import app.factories.ComponentFactory
import app.contract.AppComponent
import app.delivery7.GetSavedDeliveryAddressesUseCase
import main.handler.Provider2
import app.effects2.ErrorHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.location.LoyaltyStatusUseCase
import app.location.RepositoryHolderUseCase
import profile4.ResourceMapper
import temporal.query.DateTimeQuery
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import screencomponent.ScreenProviderHolder
import app.settings3.Marker
import uf.c_2
import ya.d_2

class SavedAddressesComponent(
    val store: DateTimeQuery,
    val dependencies: SavedAddressesDependencies,
    val eventAcceptors: SavedAddressesEventAcceptors,
    val fragment: SavedAddressesFragment,
    val navController: Marker,
    val arguments: SavedAddressScreenArguments,
) : SavedAddressesModule {

    /**
     * Assigned in init from store before createViewModel can run; the class only ever calls get()
     * on it.
     */
    var errorHandlerProvider: Provider2

    init {
        errorHandlerProvider = c_2.b(ComponentFactory.of(store))
    }

    /**
     * Each call reads every collaborator again from the containers and builds a new factory around
     * them.
     */
    override fun createViewModel(): AddressesViewModel {
        val addressesListEventAcceptor = eventAcceptors.addressesListEventAcceptor()
        d_2.g(addressesListEventAcceptor)
        val addressesSelectionEventAcceptor = eventAcceptors.addressesSelectionEventAcceptor()
        d_2.g(addressesSelectionEventAcceptor)
        val dependenciesImpl = dependencies as SavedAddressesDependenciesImpl
        val profileRepository = (dependenciesImpl.appComponent as AppComponent).profileRepository()
        d_2.g(profileRepository)
        val featureToggleRepository = (dependenciesImpl.appComponent as AppComponent).featureToggleRepository()
        d_2.g(featureToggleRepository)
        // ResourceMapper is built here rather than taken from a provider. It fills the factory's
        // fifth slot, which create casts back to ResourceMapper.
        val deleteProfileAddressUseCase =
            ResourceMapper(profileRepository, IsFeatureToggleEnabledUseCase(featureToggleRepository))
        val getSavedDeliveryAddressesUseCase =
            dependenciesImpl.getSavedDeliveryAddressesUseCaseProvider.get() as GetSavedDeliveryAddressesUseCase
        d_2.g(getSavedDeliveryAddressesUseCase)
        val application = (dependenciesImpl.appComponent as AppComponent).application
        d_2.g(application)
        // Fills the factory's seventh slot, which create casts back to q_2.
        val userAddressToSavedAddressUiModelMapper = q_2(application, 7)
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val screenProvider = (dependenciesImpl.screenProviderHolder as ScreenProviderHolder).screenProvider()
        d_2.g(screenProvider)
        val observeSavedAddressesUseCase =
            dependenciesImpl.observeSavedAddressesUseCaseProvider.get() as RepositoryHolderUseCase
        d_2.g(observeSavedAddressesUseCase)
        val fetchSavedAddressesUseCase =
            dependenciesImpl.fetchSavedAddressesUseCaseProvider.get() as LoyaltyStatusUseCase
        d_2.g(fetchSavedAddressesUseCase)
        // A second featureToggleRepository() call feeds a separate IsFeatureToggleEnabledUseCase
        // instance for the factory. The instance inside deleteProfileAddressUseCase is not reused.
        val factoryFeatureToggleRepository = (dependenciesImpl.appComponent as AppComponent).featureToggleRepository()
        d_2.g(factoryFeatureToggleRepository)
        // This constructor sets type 0, so the factory's create passes these values to
        // AddressesViewModel in the same positions.
        val factory = FragmentViewModelFactory(
            fragment,
            addressesListEventAcceptor,
            addressesSelectionEventAcceptor,
            observeSavedAddressesUseCase,
            fetchSavedAddressesUseCase,
            deleteProfileAddressUseCase,
            getSavedDeliveryAddressesUseCase,
            userAddressToSavedAddressUiModelMapper,
            errorHandler,
            navController,
            arguments,
            screenProvider,
            IsFeatureToggleEnabledUseCase(factoryFeatureToggleRepository),
        )
        // The factory ignores the requested class, so the class named here must stay matched with
        // type 0. A request for any other class would still receive an AddressesViewModel.
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(AddressesViewModel::class.java) as AddressesViewModel
        d_2.h(viewModel)
        return viewModel
    }
}
