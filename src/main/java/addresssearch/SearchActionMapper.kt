package addresssearch

import ru.av.widget.searchview.SearchViewAction
import address.search.SearchAction

/**
 * Оборачивает действие поля поиска в действие экрана поиска адреса.
 */

object SearchActionMapper : (SearchViewAction) -> SearchAction {
    /**
     * Every search field action is passed through unchanged, wrapped in SearchAction.
     */
    override operator fun invoke(action: SearchViewAction): SearchAction = SearchAction(action)
}
