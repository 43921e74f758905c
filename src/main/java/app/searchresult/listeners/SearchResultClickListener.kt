/*
 * Handles one of two buttons on the search result screen, chosen by actionType. A value of 0
 * tracks an analytics event and sends a filter-button action, and any other value does the same
 * for sorting. Both pass along the initial search query from the fragment's screen arguments.
 */
package app.searchresult.listeners

import analytics.AnalyticsManager
import android.view.View
import app.analytics.events2.AnalyticsEvent
import app.navigation3.FilterButtonClicked
import app.sorting.SortingButtonClicked
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment

class SearchResultClickListener(val fragment: SearchResultFragment, val actionType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Every actionType other than 0 is treated as the sorting button.
        when (actionType) {
            0 -> {
                // The event's second argument is 5 here and 10 in the sorting branch, with null as
                // the third.
                AnalyticsManager.track(
                    AnalyticsEvent(
                        fragment.screenArguments.value.initialSearchQuery,
                        5,
                        null
                    )
                )
                fragment.filtersActionProcessor.handle(
                    FilterButtonClicked(
                        fragment.screenArguments.value.initialSearchQuery
                    )
                )
            }

            else -> {
                AnalyticsManager.track(
                    AnalyticsEvent(
                        fragment.screenArguments.value.initialSearchQuery,
                        10,
                        null
                    )
                )
                fragment.sortingActionProcessor.handle(
                    SortingButtonClicked(
                        fragment.screenArguments.value.initialSearchQuery
                    )
                )
            }
        }
    }
}
