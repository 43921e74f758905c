/*
 * Wraps a query action from the search view as a search screen action; two instances are equal,
 * and hash alike, when their wrapped queries are equal.
 */
package address.search

import app.query.BaseQuery

class SearchAction(val searchViewAction: BaseQuery) : SearchScreenAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAction) return false

        if (searchViewAction != other.searchViewAction) return false

        return true
    }

    override fun hashCode(): Int {
        return searchViewAction.hashCode()
    }

    override fun toString(): String {
        return "SearchAction(searchViewAction=$searchViewAction)"
    }
}
