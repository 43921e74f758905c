package filters

import app.factory4.ObserveSortsUseCase
import app.processor.bridge.SortingEventAcceptor

/** What the filter screens take from the screen that opens them. */
interface FilterDependencies

/** A product list's (the collection's, the search's): the sorting screen reads the list's sorts and hands the chosen one to its sort bus. */
interface ProductFilterDependencies : FilterDependencies {
    fun sortTypesRepository(): ObserveSortsUseCase

    fun resourceManager(): SortingEventAcceptor
}
