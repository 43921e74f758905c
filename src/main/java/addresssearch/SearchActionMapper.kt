package addresssearch

import app.events2.Action2
import app.query.BaseQuery as SearchViewAction
import address.search.SearchAction

/**
 * Оборачивает действие поля поиска в действие экрана поиска адреса.
 */

object SearchActionMapper : (Action2) -> SearchAction {
    /**
     * Every search field action is passed through unchanged, wrapped in SearchAction.
     */
    override operator fun invoke(action: Action2): SearchAction = SearchAction(action as SearchViewAction)
}
