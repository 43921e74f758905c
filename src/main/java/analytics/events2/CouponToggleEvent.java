/*
 * Records a coupon toggle change as coupon_toggle_changed with six parameters. The four strings
 * are passed with their key names to CodecUtils.checkNotNullPairs first.
 */
package analytics.events2;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;
import app.util.CodecUtils;

public final class CouponToggleEvent implements AnalyticsEvent {
    public final String eventName;
    public final EventParams properties;

    /**
     * Both booleans share a type, so swapping active and toggledOn still compiles but writes wrong
     * values into couponStatus and toggleState.
     */
    public CouponToggleEvent(boolean active, String couponName, String couponTag, String couponSubtitle, String carouselName, boolean toggledOn) {
        CodecUtils.checkNotNullPairs(couponName, "couponName", couponTag, "couponTag", couponSubtitle, "couponSubtitle", carouselName, "carouselName");
        this.eventName = "coupon_toggle_changed";
        EventParams params = new EventParams();
        params.addParam(active ? "Active" : "Inactive", "couponStatus");
        params.addParam(couponName, "couponName");
        params.addParam(couponTag, "couponTag");
        params.addParam(couponSubtitle, "couponSubtitle");
        params.addParam(carouselName, "carouselName");
        // The toggle is sent as the text on or off.
        params.addParam(toggledOn ? "on" : "off", "toggleState");
        this.properties = params;
    }

    @Override
    public EventParams getParams() {
        return this.properties;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }
}
