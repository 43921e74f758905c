/*
 * Builds the FiltersViewModel for one FiltersFragment. createViewModel pulls use cases, publishers
 * and providers from FilterDependencies and null-checks each one. It also builds the two mappers
 * itself and reads the error handler from a provider held on the component. All of these, plus the
 * fragment, navigator and fragment arguments, go into a FiltersViewModelProviderFactory, which
 * resolves the view model through the fragment's viewModelStore.
 */
package filters.di

import androidx.appcompat.app.e_2
import checks.Preconditions
import app.effects2.ErrorHandler
import errorsdi.ErrorHandlerProviderFactory
import filters.ui.FiltersViewModel
import filtersapi.FilterDependencies
import app.search.filters.FiltersFragmentArguments
import app.filter.ui.FilterCategoryMapper
import filtersvm.FiltersViewModelProviderFactory
import navigation.ScreenNavigator
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import scoping.DoubleCheck
import screendeps.ScreenDependencies
import textmapping.ButtonTextProvider
import valuemapping.FilterValueMapper

/**
 * Each instance is bound to a single fragment, navigator and argument set, so a new component is
 * needed for another screen instance.
 */
class FiltersViewModelFactory(
    @JvmField val dependencies: ScreenDependencies,
    @JvmField val filtersDependencies: FilterDependencies,
    @JvmField val fragment: FiltersFragment,
    @JvmField val navController: ScreenNavigator,
    @JvmField val filtersFragmentArguments: FiltersFragmentArguments
) : FiltersComponent {

    /**
     * Initialized from the constructor's dependencies when the component is created; as a public
     * var it can be replaced before createViewModel, which reads whatever provider is set at call
     * time.
     */
    @JvmField
    var errorHandlerProvider = DoubleCheck.provider(ErrorHandlerProviderFactory.create(dependencies))

    override fun createViewModel(): FiltersViewModel {
        val getFilteredCountUseCase = filtersDependencies.getFilteredCountUseCase()
        Preconditions.checkNotNullFromComponent(getFilteredCountUseCase)
        val observeFilterUseCase = filtersDependencies.observeFilterUseCase()
        Preconditions.checkNotNullFromComponent(observeFilterUseCase)
        // Mappers built here come straight from constructors and so cannot be null; only values
        // obtained from filtersDependencies go through checkNotNullFromComponent.
        val filterCategoriesMapper = FilterCategoryMapper(ButtonTextProvider())
        val filterEventAcceptor = filtersDependencies.filterEventAcceptor()
        Preconditions.checkNotNullFromComponent(filterEventAcceptor)
        val selectedFiltersEventPublisher = filtersDependencies.selectedFiltersEventPublisher()
        Preconditions.checkNotNullFromComponent(selectedFiltersEventPublisher)
        val filterValueMapper = FilterValueMapper()
        val filterParamPublisher = filtersDependencies.filterParamPublisher()
        Preconditions.checkNotNullFromComponent(filterParamPublisher)
        val screenProvider = filtersDependencies.screenProvider()
        Preconditions.checkNotNullFromComponent(screenProvider)
        // The cast means a provider yielding any other type fails here with ClassCastException,
        // before the factory is built.
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val filterButtonPropertiesProvider = filtersDependencies.filterButtonPropertiesProvider()
        Preconditions.checkNotNullFromComponent(filterButtonPropertiesProvider)
        val factory = FiltersViewModelProviderFactory(
            fragment,
            getFilteredCountUseCase,
            observeFilterUseCase,
            navController,
            filterEventAcceptor,
            filterCategoriesMapper,
            filterValueMapper,
            filterParamPublisher,
            selectedFiltersEventPublisher,
            filtersFragmentArguments,
            errorHandler,
            screenProvider,
            filterButtonPropertiesProvider,
        )
        // The view model is obtained from the fragment's store through the factory
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(FiltersViewModel::class.java) as FiltersViewModel
        // The looked-up result is checked separately from the inputs, so a null view model fails
        // here rather than at the caller.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
