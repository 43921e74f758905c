package analytics5

import analytics.events2.MiscEvent
import analytics.params.AnalyticsEvent

/**
 * A yes/no event of the merged `app.analytics.events2.AnalyticsEvent` (its kind 0). Its one caller's kind, 1, is whether
 * the user allows notifications, read at the start (the root's view model): the tree's push access event, `MiscEvent`'s
 * kind 22 ("push_access", "allowed" = "true"/"false").
 */
class BooleanEventData(isAllowed: Boolean, kind: Int) : AnalyticsEvent by MiscEvent(isAllowed, if (kind == 1) 22 else kind)
