package delivery.tabs

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.delivery.DeliveryTypeSingleSource
import app.delivery3.DeliveryViewModel
import app.delivery3.OnSelectDeliveryTab
import app.delivery7.GetSavedAddressesUseCaseImpl
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.delivery7.SavedAddressesProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation5.ActionDefault
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.store3.LifecycleHolder
import featuretoggle.IsFeatureToggleEnabledUseCase
import helpers.NavigationHelper
import javax.inject.Provider
import mapcomponent.DeliveryTypesMapComponentImpl
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl

/**
 * The delivery types tabs' graph as the tabs fragment reads it (the Dagger-made graph of the same name,
 * DeliveryTypesTabsComponent.java, stays out of the build): the tabs' own router (the map opens in the
 * tabs' container), their view model ([DeliveryViewModel], kept in the fragment's view model store, over
 * the app graph's delivery type, the saved addresses and the app-wide channels) and the processor of the
 * tabs' actions (a tab chosen goes to the view model, the default action goes back in the tabs).
 */
class DeliveryTypesTabsComponent private constructor(fragment: DeliveryTypesTabsFragment) {

    private val router = AppRouter()
    private val appOf = fragment.requireContext().applicationContext as App

    private val viewModel by lazy {
        val graph = appOf.mainComponent.component() as MainComponentImpl
        ViewModelProvider(fragment, viewModelFactory {
            initializer {
                val profile = graph.userProfileRepositoryProvider.get()
                val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
                DeliveryViewModel(
                    createSavedStateHandle(),
                    ErrorHandler(),
                    fragment.requireArguments().getParcelable<DeliveryTypesTabsScreenArguments>(
                        "ru.av.feature.deliverytypes.screens.deliverytypestabs.view.ARGUMENTS"
                    )!!,
                    router,
                    // The view model opens the map through the app's own provider (it casts it to ScreenProviderImpl).
                    checkNotNull(((appOf as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl).screenProvider),
                    SavedAddressesProvider(
                        GetSavedAddressesUseCaseImpl(profile, toggles),
                        GetSavedDeliveryAddressesUseCase(profile),
                        graph.authRepositoryProvider.get(),
                        toggles,
                    ),
                    DeliveryTypeSingleSource(graph.deliveryTypeRepositoryProvider.get()),
                    DeliveryTypesMapComponentImpl.deliveryTypeFlowEvents,
                    SavedAddressesComponentImpl.addressesSelectionEvents,
                )
            }
        })[DeliveryViewModel::class.java]
    }

    val tabsProvider: Provider<AppRouter> = Provider { router }
    val presenterProvider: Provider<LifecycleHolder<*>> = Provider { viewModel }
    val routerProvider: Provider<ActionProcessor> = Provider {
        ActionProcessor { action ->
            when (action) {
                is OnSelectDeliveryTab -> viewModel.handle(action)
                ActionDefault -> NavigationHelper.navigateBack(router)
            }
        }
    }

    companion object {
        fun create(fragment: DeliveryTypesTabsFragment) = DeliveryTypesTabsComponent(fragment)
    }
}
