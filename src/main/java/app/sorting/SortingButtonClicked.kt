/*
 * Action2 event for a sort button press; the query defaults to empty and the parameters to null.
 */
package app.sorting

import analytics.params2.CatalogEventParams
import app.events2.Action2

data class SortingButtonClicked(val searchQuery: String = "", val eventParams: CatalogEventParams? = null) : Action2
