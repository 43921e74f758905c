package analyticsevents

import analytics.params.TrackingEvent
import analytics.params2.CartEntryParams

/** A cart entry's change for the trackers: [kind] 5 when a quantity is added, 2 when it is taken away. */
data class CartAnalyticsEvent(val params: CartEntryParams, val kind: Int) : TrackingEvent
