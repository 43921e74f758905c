/*
 * Turns catalog filter or sorting button clicks into navigation. A click is logged to analytics
 * only when it carries event params. Then either the filters screen opens as a full-screen bottom
 * sheet, or the sorting screen opens as a non-full-screen one, both built from the click's query
 * and params.
 */
package app.navigation3

import analytics.AnalyticsManager
import analyticsevents.CatalogButtonEvent
import app.events2.Action2 as Action
import app.events2.EventHandler
import app.search.filters.FiltersFragmentArguments
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.settings3.Marker
import app.screen.provider.ScreenProvider
import app.catalog.navigation.FiltersScreen
import app.catalog.navigation.SortingScreen
import sorting.SortingFragmentArguments
import app.sorting.SortingButtonClicked

// Mode 0 handles filter button clicks, any other mode handles sorting button clicks.
class ScreenNavigationHandler(
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val mode: Int,
) : EventHandler {
    /**
     * The mode chosen at construction decides the cast. A mismatched action throws
     * ClassCastException, and so does a navController that is not an AppRouter.
     */
    override fun handle(action: Action) {
        when (mode) {
            0 ->
                with(action as FilterButtonClicked) {
                    // Tracking runs before navigation and is skipped when eventParams is null, but
                    // the screen still opens. Filters and sorting use codes 4 and 5 of the same
                    // event type.
                    eventParams?.also { AnalyticsManager.track(CatalogButtonEvent(it, 4)) }
                    FiltersScreen(FiltersFragmentArguments(searchQuery, eventParams))
                        .let { (navController as AppRouter).launch(it, BottomSheet(fullScreen = true), false) }
                }
            else ->
                with(action as SortingButtonClicked) {
                    eventParams?.also { AnalyticsManager.track(CatalogButtonEvent(it, 5)) }
                    SortingScreen(SortingFragmentArguments(searchQuery, eventParams))
                        .let { (navController as AppRouter).launch(it, BottomSheet(fullScreen = false), false) }
                }
        }
    }
}
