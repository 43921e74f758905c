package filters.search.ui

import app.filter.mvi.SearchAction
import app.events2.Action2
import app.query.BaseQuery as SearchViewAction

/**
 * Wraps a search view action into the filters search screen action.
 */
object SearchActionMapper : (Action2) -> Action2 {
    /**
     * Forwards every search view action unchanged; none is dropped.
     */
    override fun invoke(searchViewAction: Action2): Action2 {
        return SearchAction(searchViewAction as SearchViewAction)
    }
}
