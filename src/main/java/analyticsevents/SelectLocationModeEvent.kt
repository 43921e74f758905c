package analyticsevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analyticsparams.LocationSource
import app.util4.GeneralUtils

/** A place chosen on the delivery map, with where it was chosen. */
class SelectLocationModeEvent(source: LocationSource) : AnalyticsEvent {
    override val eventName: String = "select_location_mode"
    override val params: EventParams = GeneralUtils.createParams(source.value, "source")
}
