/*
 * Click action carrying the search query and optional analytics params for filters.
 */
package app.navigation3

import analytics.params2.CatalogEventParams
import app.events2.Action2 as Action

data class FilterButtonClicked(val searchQuery: String = "", val eventParams: CatalogEventParams? = null) :
    Action
