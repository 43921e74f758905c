package search.component

import app.ui.screen.ScreenComponent
import filters.FiltersSheetDependencies
import filters.ProductFilterDependencies
import ru.av.feature.catalog.screens.search.view.SearchFragment
import searchdi.SearchComponentImpl
import searchnavigation.SearchNavigation

/**
 * The search screen's graph as its fragment and its inner screens see it: what the inner screens'
 * product list takes, the search's navigation and what the filter screens take. One per fragment.
 */
interface SearchComponent : ScreenComponent, SearchNavigation, ProductFilterDependencies, FiltersSheetDependencies {
    companion object {
        fun create(fragment: SearchFragment): SearchComponent = SearchComponentImpl(fragment)
    }
}
