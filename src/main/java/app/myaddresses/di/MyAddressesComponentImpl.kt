package app.myaddresses.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.CustomerAddressApi
import app.addresses.AddressListViewModel
import app.addressmap.AddressMapEventPublisher
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.profile.usecase.DeleteProfileAddressUseCase
import app.profile.usecase.ObserveProfileDataUseCase
import app.profile.usecase.ProfileAddressUseCase
import app.profile.usecase.UpdateProfileAddressUseCase
import app.profileaddresses.GetProfileAddressesUseCase
import app.settings3.Marker
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import mappers.AddressMapper
import rootdeps.RootDependenciesImpl
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.vkusomania.App
import theme.GetUserThemeUseCase

/**
 * The address book's graph, one per fragment (FeatureFactory kind 4): its view model over the app
 * graph's address API and profile, and the router that opened the screen.
 */
class MyAddressesComponentImpl(val fragment: MyAddressesFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val navController: Marker by lazy { fragment.requireNavigationControllerAny() }

    /** The error module the fragment's error delegate is made from (none: the delegate needs only the handler). */
    val errorHandlerModule: Any? = null

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel<AddressListViewModel>().errorHandler }

    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val api = graph.retrofitProvider.get().create(CustomerAddressApi::class.java)
            AddressListViewModel(
                createSavedStateHandle(),
                addressMapEvents,
                ObserveProfileDataUseCase(graph.profileRepositoryProvider.get().profileStorage.profile),
                GetUserThemeUseCase(graph.userThemeRepository()),
                navController,
                RootDependenciesImpl.lazyScreenProvider { app },
                GetProfileAddressesUseCase(graph.userProfileRepositoryProvider.get()),
                ProfileAddressUseCase(api, 0),
                UpdateProfileAddressUseCase(api),
                DeleteProfileAddressUseCase(api),
                ProfileAddressUseCase(api, 1),
                AddressMapper(),
                ErrorHandler(),
            )
        }
    })[AddressListViewModel::class.java] as T

    companion object {
        /** One channel for the whole app: the address map screen publishes on it, the address book saves. */
        val addressMapEvents = AddressMapEventPublisher()
    }
}
