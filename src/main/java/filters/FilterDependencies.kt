package filters

import app.factory4.ObserveSortsUseCase
import app.factory4.TaskFactory
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParamPublisher
import app.screen.provider.ScreenProvider
import domain.ProductFilter
import filters.events.SelectedFiltersEventPublisher
import app.processor.bridge.SortingEventAcceptor

/** What the filter screens take from the screen that opens them. */
interface FilterDependencies

/** A product list's (the collection's, the search's): the sorting screen reads the list's sorts and hands the chosen one to its sort bus. */
interface ProductFilterDependencies : FilterDependencies {
    fun sortTypesRepository(): ObserveSortsUseCase

    fun resourceManager(): SortingEventAcceptor
}

/**
 * A product list's filters sheet: the count task, the list's kept filters, its filter bus and the queries it loads, the
 * search page's choices and the app's screens.
 */
interface FiltersSheetDependencies : FilterDependencies {
    fun getFilteredCountUseCase(): TaskFactory

    fun observeFilterUseCase(): ProductFilter

    fun filterEventAcceptor(): FilterEventAcceptor

    fun selectedFiltersEventPublisher(): SelectedFiltersEventPublisher

    fun filterParamPublisher(): FilterParamPublisher

    fun screenProvider(): ScreenProvider
}
