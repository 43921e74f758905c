/*
 * Runs a deferred step on SearchLocationsView: mode 0 scrolls to the top, and any other mode
 * expands using pendingState as it is when run.
 */
package app.search.ui

import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView

class SearchLocationsRunnable(
    private val view: SearchLocationsView,
    private val mode: Int
) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                view.scrollToTop()
            }
            else -> {
                view.expandAfterKeyboard(view.pendingState, 0L)
            }
        }
    }
}
