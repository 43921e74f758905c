package customerinstoredi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notification.state.CustomerInStoreViewModel
import app.contract.AppComponent
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import instore.CustomerInStoreComponentImpl
import order.selvodor.CustomerInStoreScreenArguments
import rootdeps.RootDependenciesImpl
import ru.av.feature.selvodor.screens.splash.presentation.CustomerInStoreScreenViewModel
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreScreenState

/** One per fragment: the screen's view model over the router that opened it and the app's screen keys. */
class CustomerInStoreViewModelProviderImpl(private val fragment: CustomerInStoreFragment) : CustomerInStoreViewModelProvider {

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { fragment.requireContext().applicationContext }

    private val viewModel by lazy {
        val router = fragment.requireNavigationControllerAny() as AppRouter
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomerInStoreScreenViewModel(router, screens) as T
        })[CustomerInStoreScreenViewModel::class.java]
    }

    /**
     * The in-store notification's view model (its countdown, its buttons' actions), kept in the fragment's store: the first
     * commit's `app.selvodor.di.CustomerInStoreViewModelProvider` makes it over the sheet's graph (`CustomerInStoreComponentImpl` on
     * the app-level component, which hands the order repository and the in-store event relay), the screen's arguments (the
     * order's code, its in-store notification time, success text and time to collect) and the router.
     */
    fun provideCustomerInStoreViewModel(): CustomerInStoreViewModel {
        val arguments = fragment.requireArguments().getParcelable<CustomerInStoreScreenArguments>(ARGUMENTS_KEY)!!
        val router = fragment.requireNavigationControllerAny() as AppRouter
        val component = CustomerInStoreComponentImpl(AppComponent(fragment.requireActivity().application))
        return app.selvodor.di.CustomerInStoreViewModelProvider(component, fragment, arguments, router).createViewModel()
    }

    fun provideLifecycleHolder(): LifecycleHolder<CustomerInStoreScreenState> = viewModel

    fun provideEventHandler(): ActionProcessor = viewModel
}

/** The key that `CustomerInStoreScreen` puts the screen's arguments under (the fragment's own constant is private). */
private const val ARGUMENTS_KEY = "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY"
