/*
 * Wraps one concrete analytics event in delegate and records an integer type code for it. Each
 * constructor either keeps the code passed in or fixes its own, and picks the delegate class from
 * that code. The eventName and params getters cast delegate back by the same code and forward to
 * it, so a stored code must match the class built for it.
 */
package app.analytics.events2

import analytics.params.EventParams
import analytics.params2.CatalogEventParams
import analytics5.AnalyticsEvent as AnalyticsEvent5
import analytics5.BooleanEventData
import app.analytics.events3.CatalogFacetsApplyEvent
import app.analytics.events3.FacetsChooseEvent
import app.analytics.events3.StoriesAndSearchEvent

class AnalyticsEvent : analytics.params.AnalyticsEvent {

    // Tells which kind of event the delegate holds
    val type: Int
    val delegate: analytics.params.AnalyticsEvent

    /**
     * Codes 12 and 18 wrap a StoriesAndSearchEvent; any other code, such as 4, gives an
     * AnalyticsEvent5 named name, which the getters read through the matching AnalyticsEvent5
     * branch.
     */
    constructor(name: String, type: Int) {
        this.type = type
        delegate = when (type) {
            12 -> StoriesAndSearchEvent(name, 4)
            18 -> StoriesAndSearchEvent(name, 10)
            else -> AnalyticsEvent5(name, 25)
        }
    }

    /**
     * Every branch builds a StoriesAndSearchEvent, so the getters read it through their 8 to 19 or
     * else branch.
     */
    constructor(storyName: String, index: Int, type: Int) {
        this.type = type
        delegate = when (type) {
            13 -> StoriesAndSearchEvent(storyName, index, 5)
            14 -> StoriesAndSearchEvent(storyName, index, 6)
            else -> StoriesAndSearchEvent(storyName, index, 3)
        }
    }

    /**
     * mode is never read; only text and type choose the delegate, with code 10 giving a
     * StoriesAndSearchEvent for the Catalog screen.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(text: String, type: Int, mode: Any?) {
        this.type = type
        delegate = when (type) {
            10 -> StoriesAndSearchEvent(text, "Catalog", 2)
            else -> AnalyticsEvent5(text, "Catalog")
        }
    }

    constructor(storyName: String, index: Int, tapDirection: String) {
        type = 16
        delegate = StoriesAndSearchEvent(storyName, index, tapDirection)
    }

    /**
     * requestAnalytics is never read; the filter pair always goes to a FacetsChooseEvent for the
     * Catalog screen.
     */
    constructor(filterKey: String, filterValue: String, @Suppress("UNUSED_PARAMETER") requestAnalytics: Int) {
        type = 3
        delegate = FacetsChooseEvent(filterKey, filterValue, "Catalog")
    }

    constructor(sortName: String, params: CatalogEventParams) {
        type = 9
        delegate = StoriesAndSearchEvent(sortName, params.screenName.value, params.categoryName, params.categoryId)
    }

    /**
     * Code 20 lies outside the listed 8 to 19 range, so both getters reach this delegate through
     * their else branch.
     */
    constructor(id: Int) {
        type = 20
        delegate = StoriesAndSearchEvent(id)
    }

    constructor(isSignIn: Boolean) {
        type = 0
        delegate = BooleanEventData(isSignIn, 1)
    }

    constructor(searchType: String, writeText: String, text: String) {
        type = 8
        delegate = StoriesAndSearchEvent(searchType, writeText, text)
    }

    constructor(storyName: String, swipeDirection: String) {
        type = 15
        delegate = StoriesAndSearchEvent(storyName, swipeDirection, 7)
    }

    /**
     * params is never read. Codes 6 and 7 give AnalyticsEvent5 instances that the getters read
     * through branches 6 and 7, codes 17 and 19 give StoriesAndSearchEvent instances, and any
     * other code falls back to AnalyticsEvent5(26).
     */
    constructor(type: Int, @Suppress("UNUSED_PARAMETER") params: Int) {
        this.type = type
        delegate = when (type) {
            6 -> AnalyticsEvent5(28)
            7 -> AnalyticsEvent5(29)
            17 -> StoriesAndSearchEvent(9, 0)
            19 -> StoriesAndSearchEvent(11, 0)
            else -> AnalyticsEvent5(26)
        }
    }

    constructor(facetsMap: LinkedHashMap<String, List<String>>, eventParams: CatalogEventParams) {
        this.type = 2
        delegate = CatalogFacetsApplyEvent(facetsMap, eventParams.screenName.value, eventParams.categoryName, eventParams.categoryId)
    }

    /**
     * Each cast throws ClassCastException if delegate is not the class that its code's branch
     * names.
     */
    override val eventName: String
        get() = when (type) {
            0 -> (delegate as BooleanEventData).eventName
            1 -> (delegate as AnalyticsEvent5).eventName
            2 -> (delegate as CatalogFacetsApplyEvent).eventName
            3 -> (delegate as FacetsChooseEvent).eventName
            4 -> (delegate as AnalyticsEvent5).eventName
            5 -> (delegate as AnalyticsEvent5).eventName
            6 -> (delegate as AnalyticsEvent5).eventName
            7 -> (delegate as AnalyticsEvent5).eventName
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> (delegate as StoriesAndSearchEvent).eventName
            else -> (delegate as StoriesAndSearchEvent).eventName
        }

    /**
     * Uses the same code-to-class mapping as eventName, so a new code needs a branch in both
     * getters.
     */
    override val params: EventParams
        get() = when (type) {
            0 -> (delegate as BooleanEventData).params
            1 -> (delegate as AnalyticsEvent5).params
            2 -> (delegate as CatalogFacetsApplyEvent).params
            3 -> (delegate as FacetsChooseEvent).params
            4 -> (delegate as AnalyticsEvent5).params
            5 -> (delegate as AnalyticsEvent5).params
            6 -> (delegate as AnalyticsEvent5).params
            7 -> (delegate as AnalyticsEvent5).params
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> (delegate as StoriesAndSearchEvent).params
            else -> (delegate as StoriesAndSearchEvent).params
        }
}
