package customerinstoredi

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.notification.state.SelvoDorViewModel
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import order.selvodor.SelvoDorScreenArguments
import rootdeps.RootDependenciesImpl
import ru.av.feature.selvodor.screens.splash.presentation.SelvoDorScreenViewModel
import ru.av.feature.selvodor.screens.splash.view.SelvoDorFragment
import ru.av.feature.selvodor.screens.splash.view.SelvoDorScreenState
import ru.av.vkusomania.App

/** One per fragment: the screen's view model over the router that opened it and the app's screen keys. */
class SelvoDorViewModelProviderImpl(private val fragment: SelvoDorFragment) : SelvoDorViewModelProvider {

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { fragment.requireContext().applicationContext }

    private val viewModel by lazy {
        val router = fragment.requireNavigationControllerAny() as AppRouter
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SelvoDorScreenViewModel(router, screens) as T
        })[SelvoDorScreenViewModel::class.java]
    }

    /**
     * The in-store notification's view model (its countdown, its buttons' actions), kept in the fragment's store: over the
     * screen's arguments (the order's code, its in-store notification time, success text and time to collect), the router,
     * the graph's order repository (the order's status) and its in-store event relay.
     */
    fun provideSelvoDorViewModel(): SelvoDorViewModel {
        val graph = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl
        val arguments = fragment.requireArguments().getParcelable<SelvoDorScreenArguments>(ARGUMENTS_KEY)!!
        val router = fragment.requireNavigationControllerAny() as AppRouter
        return ViewModelProvider(fragment, object : AbstractSavedStateViewModelFactory(fragment, null) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = SelvoDorViewModel(
                handle, arguments, router, graph.orderTrackingRepositoryProvider.get(), graph.selvoDorEventAcceptorProvider.get(),
            ) as T
        })[SelvoDorViewModel::class.java]
    }

    fun provideLifecycleHolder(): LifecycleHolder<SelvoDorScreenState> = viewModel

    fun provideEventHandler(): ActionProcessor = viewModel
}

/** The key that `SelvoDorScreen` puts the screen's arguments under (the fragment's own constant is private). */
private const val ARGUMENTS_KEY = "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY"
