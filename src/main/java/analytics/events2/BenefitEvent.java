/*
 * Builds one analytics event whose name and four parameter keys are chosen by the integer type
 * code given to the constructor. Each case passes the four strings, each paired with its key name,
 * to CodecUtils.checkNotNullPairs, then stores them in a new EventParams under those keys. The
 * getters return the two fields set here and compute nothing.
 */
package analytics.events2;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;
import app.util.CodecUtils;

public final class BenefitEvent implements AnalyticsEvent {
    public final String eventName;
    public final EventParams properties;

    /**
     * The same four positional arguments are stored under different keys depending on type, so
     * callers must order them to match the chosen case. For example, with type 3 name is stored as
     * contentType and detail as newsName, but with type 4 name becomes newsName.
     */
    public BenefitEvent(String name, int type, String detail, String tag, String extra) {
        EventParams params;

        // Each case assigns both final fields exactly once before its break, which the compiler
        // requires for eventName and properties.
        switch (type) {
            case 1:
                CodecUtils.checkNotNullPairs(name, "benefitName", detail, "cardLevel", tag, "benefitTag", extra, "smallTitle");
                eventName = "benefit_details_opened";
                params = new EventParams();
                params.addParam(name, "benefitName");
                params.addParam(detail, "cardLevel");
                params.addParam(tag, "benefitTag");
                params.addParam(extra, "smallTitle");
                this.properties = params;
                break;
            case 2:
                CodecUtils.checkNotNullPairs(name, "couponName", detail, "deeplinkText", tag, "couponTag", extra, "deeplink");
                eventName = "coupon_deeplink_opened";
                params = new EventParams();
                params.addParam(name, "couponName");
                params.addParam(detail, "deeplinkText");
                params.addParam(tag, "couponTag");
                params.addParam(extra, "deeplink");
                this.properties = params;

                break;
            case 3:
                CodecUtils.checkNotNullPairs(name, "contentType", detail, "newsName", tag, "newsTag", extra, "newsSubtitle");
                eventName = "news_card_opened";
                params = new EventParams();
                params.addParam(name, "contentType");
                params.addParam(detail, "newsName");
                params.addParam(tag, "newsTag");
                params.addParam(extra, "newsSubtitle");
                this.properties = params;

                break;
            case 4:
                CodecUtils.checkNotNullPairs(name, "newsName", detail, "deeplinkText", tag, "newsTag", extra, "deeplink");
                eventName = "news_deeplink_opened";
                params = new EventParams();
                params.addParam(name, "newsName");
                params.addParam(detail, "deeplinkText");
                params.addParam(tag, "newsTag");
                params.addParam(extra, "deeplink");
                this.properties = params;

                break;
            // Any type other than 1 to 4, including 0 or a negative value, lands here and reports
            // benefit_activate, with buttonText as the fourth key instead of smallTitle.
            default:
                CodecUtils.checkNotNullPairs(name, "benefitName", detail, "cardLevel", tag, "benefitTag", extra, "buttonText");
                eventName = "benefit_activate";
                params = new EventParams();
                params.addParam(name, "benefitName");
                params.addParam(detail, "cardLevel");
                params.addParam(tag, "benefitTag");
                params.addParam(extra, "buttonText");
                this.properties = params;

                break;
        }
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
