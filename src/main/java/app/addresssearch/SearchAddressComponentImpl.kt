package app.addresssearch

import address.search.SearchScreenAction
import address.search.SearchScreenState
import address.search.SearchViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.db.DefaultValues
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.di.MainComponentImpl
import app.distance.DistanceItemMapper
import app.distance.DistanceUnitMapper
import app.events2.EventHandler
import app.module.Registrar
import app.navigation2.requireNavigationControllerAny
import app.screen.args.SearchAddressArguments
import app.settings3.Marker
import app.store3.LifecycleHolder
import auth2.SessionProvider
import featuretoggle.IsFeatureToggleEnabledUseCase
import responsemapper.ResponseMapKitToAddressUiModelMapper
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.address.screens.search.view.SearchMapKitController
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl
import storeusecases.ApplyQueryToStoresUseCase
import storeusecases.GetStoresUseCase
import suggestmapper.SuggestMapKitToAddressUiModelMapper
import usermapping.StoreToAddressUiModelMapper

/**
 * The address search's graph, one per fragment (what the tree's `SearchAddressViewModelProvider` builds over
 * the absent address component): its view model over the app graph's profile, stores and sign-in, the map
 * search of MapKit over the fragment's lifecycle, and the app-wide channel that the chosen address goes out on.
 */
class SearchAddressComponentImpl(val fragment: SearchAddressFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    fun viewModel(): SearchViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val profile = graph.userProfileRepositoryProvider.get()
            val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
            SearchViewModel(
                createSavedStateHandle(),
                fragment.searchArguments,
                SessionProvider(graph.authRepositoryProvider.get()),
                GetSavedAddressesUseCaseImpl(profile, toggles),
                GetSavedDeliveryAddressesUseCase(profile),
                GetStoresUseCase(graph.storesRepositoryProvider.get(), toggles),
                DefaultValues(),
                ApplyQueryToStoresUseCase(),
                SavedAddressesComponentImpl.addressesSelectionEvents,
                DistanceUnitMapper(app),
                DistanceItemMapper,
                StoreToAddressUiModelMapper(app),
                SearchMapKitController(fragment.lifecycle, SuggestMapKitToAddressUiModelMapper(), ResponseMapKitToAddressUiModelMapper()),
                toggles,
            )
        }
    })[SearchViewModel::class.java]

    /** The search field's and the rows' actions go to the view model. */
    fun provideActionProcessor(): EventHandler = EventHandler { action -> viewModel().handle(action as SearchScreenAction) }

    fun provideItemActionProcessor(): EventHandler = provideActionProcessor()

    fun provideStateProvider(): LifecycleHolder<SearchScreenState> = viewModel()

    fun provideEffectsPublisher(): Registrar<*> = viewModel()

    /** The router that opened the screen, which closes it once an address is chosen. */
    val navigator: Marker get() = fragment.requireNavigationControllerAny()
}
