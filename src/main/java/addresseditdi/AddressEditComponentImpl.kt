package addresseditdi

import address.edit.AddressEditViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.address.edit.AddressEditScreenArguments
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.navigation2.requireNavigationControllerAny
import app.profile.usecase.UpdateProfileAddressUseCase
import app.store3.LifecycleHolder
import javax.inject.Provider
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.address.screens.edit.view.AddressEditScreenState
import ru.av.vkusomania.App

/**
 * The address edit screen's graph, one per fragment: its view model over the user's saved addresses
 * and the address book's update, its error handler, the router that opened the screen and the screen's arguments.
 */
class AddressEditComponentImpl(val fragment: AddressEditFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The screen's error handler: the view model's errors become the alerts that the fragment shows. */
    val errorHandler = ErrorHandler()

    private fun viewModel(): AddressEditViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val profile = graph.userProfileRepositoryProvider.get()
            AddressEditViewModel(
                createSavedStateHandle(),
                fragment.requireNavigationControllerAny(),
                errorHandler,
                checkNotNull(fragment.screenArguments as AddressEditScreenArguments?),
                GetSavedDeliveryAddressesUseCase(profile),
                UpdateProfileAddressUseCase(graph.retrofitProvider.get().create(api.CustomerAddressApi::class.java)),
            )
        }
    })[AddressEditViewModel::class.java]

    val stateProviderProvider: Provider<LifecycleHolder<AddressEditScreenState>> = Provider { viewModel() }

    val actionProcessorProvider: Provider<ActionProcessor> = Provider { viewModel() }
}
