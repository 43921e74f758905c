package app.navigation3

import analytics.params2.CatalogEventParams
import events.Action

/**
 * With no eventParams the filters screen still opens, but no analytics event is sent.
 */
data class FilterButtonClicked(val searchQuery: String = "", val eventParams: CatalogEventParams? = null) :
    Action
