package telretec.di

import androidx.lifecycle.ViewModelProvider
import app.bonus.delegate.TelreTecDelegateImpl
import app.bonus.statistics.TelreTecViewModel
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import hostcomponent.DiComponent
import javax.inject.Provider
import ru.av.feature.telretec.screens.bonus.view.TelreTecFragment
import ru.av.vkusomania.App

/**
 * The bonus statistics page's graph, one per fragment (the fragment names it TelreTecComponent, whose R8 form
 * stays out): its view model over the bonus history of the app graph's transactions API, the router that opened
 * the host, the error handler the page shows.
 */
class BonusStatisticsComponentImpl(val fragment: TelreTecFragment) : DiComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error module the page's error delegate is made from (none: it needs only the handler). */
    val appDependency: Any? = null

    /** Kept in the fragment's store, so a recreated view gets the same view model. */
    val viewModel: TelreTecViewModel by lazy {
        ViewModelProvider(
            fragment.viewModelStore,
            TelreTecViewModelFactory(
                fragment,
                TelreTecDelegateImpl(graph.transactionHistoryApiProvider.get(), fragment.requireContext(), fragment.requireNavigationControllerAny(), true, ErrorHandler()),
                0,
            ),
        )[TelreTecViewModel::class.java]
    }

    /** The view model's error handler, whose alerts the page shows. */
    val errorBinderProvider: Provider<ErrorHandler> = Provider { (viewModel.viewModelDelegate as TelreTecDelegateImpl).errorHandler }

    companion object {
        fun create(fragment: TelreTecFragment) = BonusStatisticsComponentImpl(fragment)
    }
}
