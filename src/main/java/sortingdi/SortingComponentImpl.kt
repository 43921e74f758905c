package sortingdi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.effects2.ErrorHandler
import app.feature.actions.ActionsAdapter
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import filters.ProductFilterDependencies
import filters.FilterDependenciesProvider
import javax.inject.Provider
import ru.av.feature.sorting.screens.sorting.view.SortingFragment
import sorting.SortingFragmentArguments
import sorting.presentation.SortingViewModel

/**
 * The sorting screen's graph: the sorts and the sort bus of the screen that opened it (the nearest parent that
 * hands on filter dependencies: the collection, the search), the router it was opened on, its arguments and its
 * error handler; its list's adapter hands the rows' taps to the view model.
 */
internal class SortingComponentImpl(val fragment: SortingFragment) : SortingComponent {

    val dependencies = generateSequence<Fragment>(fragment) { it.parentFragment }
        .filterIsInstance<FilterDependenciesProvider>().first().getFilterDependencies() as ProductFilterDependencies

    @Suppress("DEPRECATION")
    val sortingArguments: SortingFragmentArguments = fragment.requireArguments()
        .getParcelable(" ru.av.feature.sorting.screens.sorting.view.SortingFragment.ARGUMENTS")!!

    val sortingRouter: Marker get() = fragment.requireNavigationControllerAny()

    private val errorHandler = ErrorHandler()
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /** The error delegate's module (the delegate takes none). */
    val errorHandlerDelegateFactory: Any? = null

    /** Read after the fragment made its view model. */
    val actionsAdapterProvider: Provider<ActionsAdapter> = Provider { ActionsAdapter(ViewModelProvider(fragment)[SortingViewModel::class.java]) }
}
