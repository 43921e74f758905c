/*
 * Analytics event recording a chosen catalog facet: a fixed event name plus a parameter map built
 * once in the constructor.
 */
package app.analytics.events3;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;

public final class FacetsChooseEvent implements AnalyticsEvent {

    public final String eventName = "catalog_fasets_choose";

    public final EventParams params;

    /**
     * The arguments are, in order, the facet name, the facet value and the screen name, stored
     * under the keys fasetName, fasetValue and screenName.
     */
    public FacetsChooseEvent(String str, String str2, String str3) {
        EventParams eventParams = new EventParams();
        eventParams.addParams(MapsKt.mapOf(new Pair[]{TuplesKt.to("fasetName", str), TuplesKt.to("fasetValue", str2), TuplesKt.to("screenName", str3)}));
        this.params = eventParams;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    @Override
    public final EventParams getParams() {
        return this.params;
    }
}
