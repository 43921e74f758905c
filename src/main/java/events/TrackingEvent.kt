package events

/** An SDK analytics event of a screen, by its kind (the catalogue's expand and collapse: 25, 24) and flags. */
data class TrackingEvent(val kind: Int, val flags: Int) : analytics.params.TrackingEvent
