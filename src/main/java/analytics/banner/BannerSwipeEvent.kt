/*
 * Describes a banner swipe as an analytics event named "banner_swipe", carrying the banner id,
 * swipe direction and banner index.
 */
package analytics.banner

import analytics.params.AnalyticsEvent

import analytics.params.EventParams

class BannerSwipeEvent(
    bannerId: String,
    swipeDirection: SwipeDirection,
    bannerIndex: String
) : AnalyticsEvent {

    override val eventName: String = "banner_swipe"

    /**
     * The direction is sent as its value string, not as the enum constant.
     */
    override val params: EventParams = EventParams().apply {
        addParams(
            mapOf(
                "banner_id" to bannerId,
                "swipe_direction" to swipeDirection.value,
                "banner_index" to bannerIndex
            )
        )
    }
}
