/*
 * Click event carrying the search history entry the user selected.
 */
package app.search3

import app.search2.SearchHistoryValueUiModel

data class SearchHistoryValueClicked(val item: SearchHistoryValueUiModel) : OrderActionResult()
