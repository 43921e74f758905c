/*
 * Action carrying a search-view event that sets or clears the query.
 */
package app.filter.mvi

import app.query.BaseQuery

data class SearchAction(val searchViewAction: BaseQuery) : FilterAction() {
    override fun toString(): String = "SearchAction(searchViewAction=$searchViewAction)"
}
