package filters.search.ui

import app.filter.mvi.SearchAction
import ru.av.widget.searchview.SearchViewAction

/**
 * Wraps a search view action into the filters search screen action.
 */
object SearchActionMapper : (SearchViewAction) -> SearchAction {
    /**
     * Forwards every search view action unchanged; none is dropped.
     */
    override fun invoke(searchViewAction: SearchViewAction): SearchAction {
        return SearchAction(searchViewAction)
    }
}
