package analyticsevents

import analytics.params.TrackingEvent

/** A tap on the settings screen for the trackers: [kind] names the control, [isEnabled] the switch's new state. */
data class SettingsAnalyticsEvent(val isEnabled: Boolean?, val kind: Int) : TrackingEvent {
    constructor(kind: Int) : this(null, kind)
}
