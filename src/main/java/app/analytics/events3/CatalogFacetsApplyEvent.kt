/*
 * Builds the analytics event sent when catalog facets are applied. Each facet entry becomes a map
 * holding its name and values, and that list goes into one params object with the screen and
 * category fields.
 */
package app.analytics.events3

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

class CatalogFacetsApplyEvent(
    facetsMap: LinkedHashMap<String, List<String>>,
    screenName: String,
    categoryName: String,
    categoryId: String
) : AnalyticsEvent {

    override val eventName = "catalog_fasets_apply"
    override val params = EventParams().apply {
        // The entries follow the LinkedHashMap's insertion order.
        val fasetsList = facetsMap.map {
            HashMap<String, Any>().apply {
                put("fasetName", it.key)
                put("fasetValues", it.value)
            }
        }
        addParams(
            mapOf(
                "fasets" to fasetsList,
                "screenName" to screenName,
                "eventCategory" to categoryName,
                "eventCategoryId" to categoryId
            )
        )
    }
}
