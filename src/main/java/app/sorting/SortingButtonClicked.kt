package app.sorting

import analytics.params2.CatalogEventParams
import events.Action2

/**
 * Both fields have defaults, so the event can be sent bare.
 */
data class SortingButtonClicked(val searchQuery: String = "", val eventParams: CatalogEventParams? = null) : Action2
