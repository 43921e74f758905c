/*
 * Stateless Function3 for combineLatest that packs the search event, the loading flag and the user
 * theme into a SearchCombination, passing the loading flag as showFilters and the theme as items.
 */
package app.search.presentation

import app.search.model.SearchEvent as SearchModelEvent
import app.search.state.SearchCombination
import bonus.account.UserTheme
import io.reactivex.rxjava3.functions.Function3

object SearchStateCombiner : Function3<SearchModelEvent, Boolean, UserTheme, SearchCombination> {
    override fun apply(event: SearchModelEvent, showFilters: Boolean, items: UserTheme): SearchCombination {
        return SearchCombination(searchEvent = event, showFilters = showFilters, items = items)
    }
}
