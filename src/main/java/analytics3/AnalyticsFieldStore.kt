/*
 * Holds one pending value per analytics event in a shared map: put overwrites any earlier value,
 * and consume returns a value and drops it only when it is flagged for removal.
 */
package analytics3

object AnalyticsFieldStore {
    val entries = mutableMapOf<AnalyticsEvent, AnalyticsFieldValue>()

    fun put(event: AnalyticsEvent, value: Any, removeAfterUse: Boolean) {
        entries[event] = AnalyticsFieldValue(value, removeAfterUse)
    }

    fun consume(event: AnalyticsEvent): Any? {
        val entry = entries[event] ?: return null
        if (entry.removeAfterUse) {
            entries.remove(event)
        }
        return entry.value
    }
}
