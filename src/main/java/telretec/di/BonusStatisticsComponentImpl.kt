package telretec.di

import androidx.lifecycle.ViewModelProvider
import app.bonus.delegate.BonusStatisticsDelegateImpl
import app.bonus.statistics.BonusStatisticsViewModel
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import hostcomponent.DiComponent
import javax.inject.Provider
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.vkusomania.App

/**
 * The bonus statistics page's graph, one per fragment (the fragment names it BonusStatisticsComponent, whose R8 form
 * stays out): its view model over the bonus history of the app graph's transactions API, the router that opened
 * the host, the error handler the page shows.
 */
class BonusStatisticsComponentImpl(val fragment: BonusStatisticsFragment) : DiComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error module the page's error delegate is made from (none: it needs only the handler). */
    val appDependency: Any? = null

    /** Kept in the fragment's store, so a recreated view gets the same view model. */
    val viewModel: BonusStatisticsViewModel by lazy {
        ViewModelProvider(
            fragment.viewModelStore,
            BonusStatisticsViewModelFactory(
                fragment,
                BonusStatisticsDelegateImpl(graph.transactionHistoryApiProvider.get(), fragment.requireContext(), fragment.requireNavigationControllerAny(), true, ErrorHandler()),
                0,
            ),
        )[BonusStatisticsViewModel::class.java]
    }

    /** The view model's error handler, whose alerts the page shows. */
    val errorBinderProvider: Provider<ErrorHandler> = Provider { (viewModel.viewModelDelegate as BonusStatisticsDelegateImpl).errorHandler }

    companion object {
        fun create(fragment: BonusStatisticsFragment) = BonusStatisticsComponentImpl(fragment)
    }
}
