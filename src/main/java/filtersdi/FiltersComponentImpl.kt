package filtersdi

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.effects2.ErrorHandler
import app.filter.mapper.FilterValueMapper
import app.filter.ui.FilterCategoryMapper
import app.navigation2.requireNavigationControllerAny
import app.search.filters.FiltersFragmentArguments
import filterbutton.FilterButtonPropertiesProvider
import filters.FilterDependenciesProvider
import filters.FiltersSheetDependencies
import filters.di.FiltersComponent
import filters.ui.FiltersViewModel
import javax.inject.Provider
import ru.av.feature.filters.screens.filters.view.FiltersFragment

/**
 * The filters sheet's graph: the list's filter dependencies from the screen that opened it (the nearest parent that
 * hands them on: the collection; else the store locator under the sheet), the router it was opened on, its arguments and its error handler.
 */
internal class FiltersComponentImpl(val fragment: FiltersFragment) : FiltersComponent {

    val dependencies = (generateSequence<Fragment>(fragment) { it.parentFragment } +
        // A sheet opened on the activity's router (the store locator's): the last screen there that hands them on.
        fragment.requireActivity().supportFragmentManager.fragments.asReversed())
        .filterIsInstance<FilterDependenciesProvider>().first().getFilterDependencies() as FiltersSheetDependencies

    private val errorHandler = ErrorHandler()
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    /** The error delegate's module (the delegate takes none). */
    val errorHandlerModule: Any? = null

    /** The sheet's view model, kept in the fragment's store. */
    fun viewModel(): FiltersViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FiltersViewModel(
                SavedStateHandle(),
                dependencies.getFilteredCountUseCase(),
                dependencies.observeFilterUseCase(),
                fragment.requireNavigationControllerAny(),
                dependencies.filterEventAcceptor(),
                FilterCategoryMapper(FilterValueMapper()),
                FilterValueMapper(),
                dependencies.filterParamPublisher(),
                dependencies.selectedFiltersEventPublisher(),
                fragment.requireArguments().getParcelable<FiltersFragmentArguments>(FiltersFragment.KEY_FILTERS_ARGUMENTS)!!,
                errorHandler,
                dependencies.screenProvider(),
                FilterButtonPropertiesProvider(fragment.requireContext(), 0),
            ) as T
        },
    )[FiltersViewModel::class.java]
}
