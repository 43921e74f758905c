/*
 * Forwards a click to the SearchLocationsView's action processor: mode 0 sends ClearLocationAction
 * and any other mode sends ApplyLocationAction. If actionProcessor is null, the click is silently
 * dropped.
 */
package app.search.ui

import android.view.View
import app.searchlocation.ApplyLocationAction
import app.searchlocation.ClearLocationAction
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView

class SearchLocationsClickListener(
    private val view: SearchLocationsView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                view.actionProcessor?.handle(ClearLocationAction)
            }
            else -> {
                view.actionProcessor?.handle(ApplyLocationAction)
            }
        }
    }
}
