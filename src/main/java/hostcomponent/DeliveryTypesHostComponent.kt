package hostcomponent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.AppRouter
import app.screen.args.DeliveryTypesHostScreenArguments
import javax.inject.Provider
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import screen.viewmodel.ScreenStateViewModel

/**
 * The delivery types host's graph: its own router (the tabs screen opens in the host's container) and
 * the host's view model, kept in the fragment's view model store, which opens the tabs screen once.
 */
class DeliveryTypesHostComponent(fragment: DeliveryTypesHostFragment) : DiComponent {

    private val router = AppRouter()

    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ScreenStateViewModel(
                SavedStateHandle(),
                fragment.args as DeliveryTypesHostScreenArguments,
                router,
                ((fragment.requireActivity().application as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl).screenProvider,
            ) as T
        }
        ViewModelProvider(fragment, factory)[ScreenStateViewModel::class.java]
    }

    val navControllerProvider: Provider<AppRouter> = Provider { router }
    val stateProviderProvider: Provider<ScreenStateViewModel> = Provider { viewModel }
}
