package app.lorvatro

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.events7.WarningDeliveryViewModel
import app.settings3.Marker
import rootdeps.RootDependenciesImpl
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import warnings.WarningDeliveryTypeScreenArguments

class WarningDeliveryViewModelProvider(
    private val fragment: WarningDeliveryTypeFragment,
    private val arguments: WarningDeliveryTypeScreenArguments,
    private val navController: Marker
) {

    /**
     * The screens that the view model opens come from the app's screen provider.
     */
    fun providerViewModel(): WarningDeliveryViewModel {
        val android = RootDependenciesImpl.lazyScreenProvider { fragment.requireContext().applicationContext }
        Preconditions.checkNotNull(android)
        val viewModelFactory = viewModelFactory { initializer { WarningDeliveryViewModel(arguments, navController, android) } }
        // Created against the fragment's own viewModelStore, together with the factory above.
        val viewModel = ViewModelProvider(
            fragment.viewModelStore,
            viewModelFactory,
        )[WarningDeliveryViewModel::class.java]
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }

    /** The view model as the type that the fragment assigns it to: its state holder or its action processor. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createViewModel(): T = providerViewModel() as T
}
