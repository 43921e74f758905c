package stampcomponent

import androidx.lifecycle.ViewModelProvider
import app.bonus.delegate.BonusStatisticsDelegateImpl
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.stamp.statistics.StampStatisticsPresenter
import hostcomponent.DiComponent
import javax.inject.Provider
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import ru.av.vkusomania.App
import telretec.di.BonusStatisticsViewModelFactory

/**
 * The stamp statistics page's graph (ComponentInitializer kind 9), one per fragment: its view model over the stamp
 * history of the app graph's transactions API, the router that opened the host, the error handler the page shows.
 */
class StampStatisticsComponentImpl(val fragment: StampStatisticsFragment) : DiComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error module the page's error handler is made from (none: it needs only the handler). */
    val module: Any? = null

    /** The view model's error handler, whose alerts the page shows. */
    val errorDialogFactoryProvider: Provider<ErrorHandler> = Provider { (viewModel().viewModelDelegate as BonusStatisticsDelegateImpl).errorHandler }

    /** Kept in the fragment's store, so a recreated view gets the same view model. */
    fun viewModel(): StampStatisticsPresenter = viewModel

    private val viewModel: StampStatisticsPresenter by lazy {
        ViewModelProvider(
        fragment.viewModelStore,
        BonusStatisticsViewModelFactory(
            fragment,
            BonusStatisticsDelegateImpl(graph.transactionHistoryApiProvider.get(), fragment.requireContext(), fragment.requireNavigationControllerAny(), false, ErrorHandler()),
            1,
        ),
    )[StampStatisticsPresenter::class.java]
    }
}
