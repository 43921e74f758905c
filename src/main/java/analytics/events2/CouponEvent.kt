/*
 * Builds a coupon analytics event whose name is chosen once, at construction, from copyType. The
 * active flag is turned into a status string, and six parameters are attached.
 */
package analytics.events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

class CouponEvent(
    isActive: Boolean,
    couponName: String,
    couponTag: String,
    couponSubtitle: String,
    carouselName: String,
    couponCode: String,
    copyType: Int,
) : AnalyticsEvent {
    override val eventName: String
    override val params: EventParams

    init {
        // isActive is reported as text, so true gives couponStatus "Active" and false gives
        // "Inactive".
        val couponStatus = if (isActive) "Active" else "Inactive"
        // Only copyType 1 yields coupon_copy; every other value, including 0 or a negative one,
        // yields coupon_activated. Both branches attach the same six parameters in the same order,
        // so only the event name differs.
        when (copyType) {
            1 -> {
                eventName = "coupon_copy"
                params = EventParams().apply {
                    addParam(couponStatus, "couponStatus")
                    addParam(couponName, "couponName")
                    addParam(couponTag, "couponTag")
                    addParam(couponSubtitle, "couponSubtitle")
                    addParam(carouselName, "carouselName")
                    addParam(couponCode, "couponCode")
                }
            }
            else -> {
                eventName = "coupon_activated"
                params = EventParams().apply {
                    addParam(couponStatus, "couponStatus")
                    addParam(couponName, "couponName")
                    addParam(couponTag, "couponTag")
                    addParam(couponSubtitle, "couponSubtitle")
                    addParam(carouselName, "carouselName")
                    addParam(couponCode, "couponCode")
                }
            }
        }
    }
}
