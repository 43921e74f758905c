/*
 * Builds an analytics event named banner_viewed whose parameters are a banner's id, index and deep
 * link. The constructor first passes each argument with its name to GeneralUtils.checkSixNotNull,
 * then fills one EventParams object. getParams returns that same object on every call, and
 * getEventName returns the fixed name.
 */
package analytics.banner;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;

import app.util4.GeneralUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class BannerViewedEvent implements AnalyticsEvent {

    public final String eventName;
    public final EventParams eventParams;

    public BannerViewedEvent(String bannerId, String bannerIndex, String deepLink) {
        GeneralUtils.checkSixNotNull(bannerId, "bannerId", bannerIndex, "bannerIndex", deepLink, "deepLink");
        this.eventName = "banner_viewed";
        EventParams eventParams = new EventParams();
        // These three keys are the parameter names the event reports, each mapped to the matching
        // constructor argument.
        eventParams.addParams(MapsKt.mapOf(new kotlin.Pair[]{TuplesKt.to("banner_id", bannerId), TuplesKt.to("banner_index", bannerIndex), TuplesKt.to("deeplink", deepLink)}));
        this.eventParams = eventParams;
    }

    @Override
    public final EventParams getParams() {
        return this.eventParams;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }
}
