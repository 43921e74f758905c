/*
 * Wraps an AnalyticsEvent unchanged as a FeedAction; equality, hash code and text all defer to the
 * event, so wrappers of equal events compare equal.
 */
package app.main.actions

import analytics.params.AnalyticsEvent

class EventAnalyticsActionWrapper(val event: AnalyticsEvent) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventAnalyticsActionWrapper) {
            return false
        }

        if (event != other.event) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "EventAnalyticsActionWrapper(event=$event)"
}
