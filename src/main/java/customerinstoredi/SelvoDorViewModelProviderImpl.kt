package customerinstoredi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import rootdeps.RootDependenciesImpl
import ru.av.feature.selvodor.screens.splash.presentation.SelvoDorScreenViewModel
import ru.av.feature.selvodor.screens.splash.view.SelvoDorFragment
import ru.av.feature.selvodor.screens.splash.view.SelvoDorScreenState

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

    fun provideLifecycleHolder(): LifecycleHolder<SelvoDorScreenState> = viewModel

    fun provideEventHandler(): ActionProcessor = viewModel
}
