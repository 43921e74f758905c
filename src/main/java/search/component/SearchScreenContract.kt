package search.component

import app.events2.EventHandler
import app.ui.screen.ScreenComponent
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import searchnavigation.SearchNavigation

/** What the search screen hands the screens in its container: its actions, graph, navigation and the filters' dependencies. */
interface SearchScreenContract : FilterDependenciesProvider {
    fun eventHandler(): EventHandler

    fun screenComponent(): ScreenComponent

    fun searchNavigation(): SearchNavigation

    fun filterDependencies(): FilterDependencies

    /** The sorting and filters sheets opened from the search's screens look their dependencies up under this name. */
    override fun getFilterDependencies(): FilterDependencies = filterDependencies()
}
