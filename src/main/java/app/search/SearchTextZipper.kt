/*
 * Pairs the current search text with a submit event for combineLatest.
 */
package app.search

import app.search.model.QueryTextSubmit
import io.reactivex.rxjava3.functions.BiFunction

object SearchTextZipper : BiFunction<String, QueryTextSubmit, Pair<String, QueryTextSubmit>> {
    override fun apply(searchText: String, queryEvent: QueryTextSubmit): Pair<String, QueryTextSubmit> {
        return Pair(searchText, queryEvent)
    }
}
