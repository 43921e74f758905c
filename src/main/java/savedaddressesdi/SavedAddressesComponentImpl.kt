package savedaddressesdi

import addresslist.AddressesListEventAcceptor
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.CustomerAddressApi
import app.addresses2.AddressAction
import app.addresses2.AddressesState
import app.addresses2.AddressesViewModel
import app.addresses2.UserAddressToSavedAddressUiModelMapper
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events9.AddressesSelectionEventPublisherImpl
import app.location.LoyaltyStatusUseCase
import app.location.RepositoryHolderUseCase
import app.navigation2.requireNavigationControllerAny
import app.profile.usecase.DeleteProfileAddressUseCase
import app.savedaddress.SavedAddressScreenArguments
import app.selection2.SelectionEvent
import app.store3.LifecycleHolder
import effects.EffectsPublisher
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import events.EventHandler
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.vkusomania.App

/**
 * The saved addresses screen's graph, one per fragment: its view model over the app graph's user
 * addresses (the server's address book), the router that opened the screen and the screen's
 * arguments, and the app-wide channels its choices go out on.
 */
class SavedAddressesComponentImpl(val fragment: SavedAddressesFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    private val errorHandler = ErrorHandler()

    /** The error module the fragment's error delegate is made from. */
    val errorHandlerModule = ErrorHandlerModule()

    /** The screen's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    fun viewModel(): AddressesViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val userProfileRepository = graph.userProfileRepositoryProvider.get()
            val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
            val arguments = fragment.requireArguments()
                .getParcelable<SavedAddressScreenArguments>("ru.av.feature.address.screens.saved.view.ARGUMENTS")!!
            AddressesViewModel(
                createSavedStateHandle(),
                addressesListEvents,
                addressesSelectionEvents,
                RepositoryHolderUseCase(userProfileRepository),
                LoyaltyStatusUseCase(userProfileRepository, toggles),
                DeleteProfileAddressUseCase(graph.retrofitProvider.get().create(CustomerAddressApi::class.java)),
                GetSavedDeliveryAddressesUseCase(userProfileRepository),
                UserAddressToSavedAddressUiModelMapper(app, arguments.description),
                errorHandler,
                fragment.requireNavigationControllerAny(),
                arguments,
                RootDependenciesImpl.lazyScreenProvider { app },
                toggles,
            )
        }
    })[AddressesViewModel::class.java]

    fun asFacade(): EventHandler<AddressAction> = viewModel()

    fun keepObservable(): LifecycleHolder<AddressesState> = viewModel()

    fun asEffectPublisher(): EffectsPublisher = viewModel()

    /** Makes the fragment's error delegate, which shows the handler's alerts in its child fragments. */
    class ErrorHandlerModule {
        fun provideErrorHandlerDelegate(fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
            ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(this, fragmentManager, errorHandler)
    }

    companion object {
        /** One channel for the whole app: the list accepts an address choice, the delivery screens observe it. */
        val addressesSelectionEvents = AddressesSelectionEventPublisherImpl()

        /** The list's requests to the screen that opened it (open the map to add an address). */
        val addressesListEvents = AddressesListEventAcceptor(PublishSubject.create<SelectionEvent>())
    }
}
