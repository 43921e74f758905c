package analyticsevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.params2.CatalogEventParams

/** A tap on a product list's filters button (kind 4) or sorting button (any other kind), with the list's place in the catalogue. */
class CatalogButtonEvent(params: CatalogEventParams, kind: Int) : AnalyticsEvent {
    override val eventName = if (kind == 4) "catalog_filters_click" else "catalog_sorting_click"
    override val params = EventParams().apply {
        addParams(
            mapOf(
                "screenName" to params.screenName.value,
                "eventCategory" to params.categoryName,
                "eventCategoryId" to params.categoryId,
            )
        )
    }
}
