/*
 * Click event carrying the search history entry the user chose to clear.
 */
package app.search3

import app.search2.SearchHistoryValueUiModel

data class ClearHistoryValueClicked(val item: SearchHistoryValueUiModel) : OrderActionResult()
