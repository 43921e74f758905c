package app.search.presentation

import app.search.model.SearchModelEvent
import app.search.state.SearchCombination
import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Function3

/**
 * Stateless, so one shared instance serves every combineLatest call. Arguments are stored exactly
 * as given.
 */
object SearchStateCombiner : Function3<SearchModelEvent, Boolean, ContentItemWrapper, SearchCombination> {
    override fun apply(event: SearchModelEvent, showFilters: Boolean, items: ContentItemWrapper): SearchCombination {
        return SearchCombination(searchEvent = event, showFilters = showFilters, items = items)
    }
}
