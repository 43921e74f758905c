/*
 * Builds the delivery screen's SavedAddressesViewModel and hands that one model to both providers.
 * Both providers call viewModel(), and ViewModelProvider, keyed by the fragment, returns the model
 * already stored in the fragment's ViewModelStore, so the initializer and every dependency it
 * creates run once per store. Each get() reaches the app graph through the fragment's context, so
 * the providers work only while the fragment is attached.
 */
package feature.screens.provider

import app.db.DefaultValues
import app.delivery.UnavailableProductsHolder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.delivery.DeliveryTypeSingleSource
import app.delivery.state.DeliveryScreenState
import app.delivery.state.SavedAddressesViewModel
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.delivery7.SavedAddressesProvider
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.navigation2.requireNavigationControllerAny
import app.screen.args.DeliveryScreenArguments
import app.store3.LifecycleHolder
import featuretoggle.IsFeatureToggleEnabledUseCase
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl

/**
 * The delivery screen's graph, one per fragment: its view model over the app graph's delivery
 * type and the user's saved addresses, the router that opened the screen, the screen's arguments
 * and the app-wide channels of address choices.
 */
class DeliveryComponentImpl(val fragment: DeliveryFragment) {
    /**
     * requireContext throws once the fragment is detached, and this getter reads the context again
     * on every access instead of caching it.
     */
    private val app get() = fragment.requireContext().applicationContext as App
    /**
     * The cast holds only when the app's component is a MainComponentImpl; any other type throws
     * ClassCastException.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /**
     * The factory's initializer runs only when the store holds no SavedAddressesViewModel yet, and
     * later calls return the stored instance.
     */
    private fun viewModel(): SavedAddressesViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            // The profile repository and the toggle use case are each built once here and shared
            // by both saved-address use cases and the provider.
            val profile = graph.userProfileRepositoryProvider.get()
            val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
            // Both formats below use the Russian locale: "d MMMM" gives a day with a Russian month
            // name, such as "5 марта", and "HH:mm" gives a 24-hour time, such as "14:30".
            val locale = Locale("ru")
            // checkNotNull throws IllegalStateException if the fragment was opened without
            // arguments, and createSavedStateHandle builds the handle from the creation extras
            // that ViewModelProvider supplies.
            SavedAddressesViewModel(
                createSavedStateHandle(),
                checkNotNull(fragment.fragmentArguments),
                RootDependenciesImpl.lazyScreenProvider { app },
                fragment.requireNavigationControllerAny(),
                DeliveryTypeSingleSource(graph.deliveryTypeRepositoryProvider.get()),
                SavedAddressesComponentImpl.addressesSelectionEvents,
                SavedAddressesComponentImpl.addressesListEvents,
                SavedAddressesProvider(
                    GetSavedAddressesUseCaseImpl(profile, toggles),
                    GetSavedDeliveryAddressesUseCase(profile),
                    graph.authRepositoryProvider.get(),
                    toggles,
                ),
                SimpleDateFormat("d MMMM", locale),
                SimpleDateFormat("HH:mm", locale),
                app,
                UnavailableProductsHolder(graph.cartRepositoryProvider.get(), DefaultValues()),
            )
        }
    })[SavedAddressesViewModel::class.java]

    /** The screen's state, as the fragment renders it. */
    val viewModelProvider: Provider<LifecycleHolder<DeliveryScreenState>> = Provider { viewModel() }

    /** Where the fragment's cards send their taps. */
    val sharedViewModelProvider: Provider<EventHandler> = Provider { viewModel() }
}
