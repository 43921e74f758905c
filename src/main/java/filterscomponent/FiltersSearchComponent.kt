package filterscomponent

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.filter.mapper.FilterValueMapper
import app.filter.mvi.FilterViewModel
import app.filter.ui.FilterCategoryMapper
import app.navigation2.requireNavigationControllerAny
import filters.FilterDependenciesProvider
import filters.FiltersSheetDependencies
import filtersearch.FilterSearchScreenArguments
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

/** A filter's search page's graph, one per fragment. */
interface FiltersSearchComponent

/**
 * The page's view model over the filters sheet's dependencies (the nearest parent that hands them on: the list's
 * screen), the router it was opened on and its arguments; it is the page's state, actions and effects.
 */
class FiltersSearchComponentImpl(val fragment: FiltersSearchFragment) : FiltersSearchComponent {

    private val dependencies = generateSequence<Fragment>(fragment) { it.parentFragment }
        .filterIsInstance<FilterDependenciesProvider>().first().getFilterDependencies() as FiltersSheetDependencies

    private val viewModel: FilterViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FilterViewModel(
                    SavedStateHandle(),
                    fragment.requireArguments().getParcelable<FilterSearchScreenArguments>(FiltersSearchFragment.KEY_FILTERS_CATEGORY_ID)!!,
                    FilterCategoryMapper(FilterValueMapper()),
                    dependencies.filterParamPublisher(),
                    dependencies.selectedFiltersEventPublisher(),
                    dependencies.observeFilterUseCase(),
                    fragment.requireNavigationControllerAny(),
                ) as T
            },
        )[FilterViewModel::class.java]
    }

    fun provideStateProvider() = viewModel

    fun provideFiltersActionProcessor() = viewModel

    fun provideActionProcessor() = viewModel

    fun provideEffectsPublisher() = viewModel
}
