/*
 * Records a coupon card opening as coupon_card_opened with status, name, tag and subtitle. The
 * three strings go through GeneralUtils.checkSixNotNull, paired with their key names, before being
 * stored.
 */
package analytics.events2;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;
import app.util4.GeneralUtils;

public final class CouponCardOpenedEvent implements AnalyticsEvent {
    public final String eventName;
    public final EventParams properties;

    public CouponCardOpenedEvent(String couponName, String couponTag, String couponSubtitle, boolean active) {
        GeneralUtils.checkSixNotNull(couponName, "couponName", couponTag, "couponTag", couponSubtitle, "couponSubtitle");
        this.eventName = "coupon_card_opened";
        EventParams params = new EventParams();
        // The flag is stored as the text Active or Inactive rather than as a boolean, matching the
        // couponStatus value in CouponToggleEvent.
        params.addParam(active ? "Active" : "Inactive", "couponStatus");
        params.addParam(couponName, "couponName");
        params.addParam(couponTag, "couponTag");
        params.addParam(couponSubtitle, "couponSubtitle");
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
