package search.component

import app.events2.EventHandler
import app.ui.screen.ScreenComponent
import filters.FilterDependencies
import searchnavigation.SearchNavigation

/** What the search screen hands the screens in its container: its actions, graph, navigation and the filters' dependencies. */
interface SearchScreenContract {
    fun eventHandler(): EventHandler

    fun screenComponent(): ScreenComponent

    fun searchNavigation(): SearchNavigation

    fun filterDependencies(): FilterDependencies
}
