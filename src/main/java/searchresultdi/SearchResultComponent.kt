package searchresultdi

import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment

/** The search results' graph, one per fragment. */
interface SearchResultComponent {
    companion object {
        fun create(fragment: SearchResultFragment): SearchResultComponent = SearchResultComponentImpl(fragment)
    }
}
