/*
 * Wraps a chosen Period as a ViewEvent, taking equality and hash straight from the period, so its
 * dates and selection flag decide both.
 */
package app.events

class SelectedPeriodAction(val period: Period) : ViewEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedPeriodAction) return false
        if (period != other.period) return false
        return true
    }

    override fun hashCode(): Int = period.hashCode()

    override fun toString(): String =
        "SelectedPeriodAction(" +
                "period=$period" +
                ")"
}
