/*
 * Chooses one analytics delegate from productType when constructed, and exposes that delegate's
 * event name and parameters. Type 1 builds SelectionAnalyticsEvent with 1, type 2 builds
 * Events2AnalyticsEvent with 26, and any other value builds SelectionAnalyticsEvent with 0. Both
 * getters cast back using the same productType test.
 */
package productaction

import analytics.events2.AnalyticsEvent as Events2AnalyticsEvent
import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics4.SelectionAnalyticsEvent

/** Объект предназначен для отправки аналитических событий связанных с продуктом. */
class ProductActionItem(productId: String, val productType: Int) : AnalyticsEvent {
    /**
     * Exposed to Java as a plain public field, without a getter.
     */
    @JvmField
    val delegate: AnalyticsEvent = when (productType) {
        1 ->
            SelectionAnalyticsEvent(productId, 1)

        2 ->
            Events2AnalyticsEvent(productId, 26)

        else ->
            SelectionAnalyticsEvent(productId, 0)
    }

    /**
     * Type 2 reads the Events2AnalyticsEvent fields, and all other types read
     * SelectionAnalyticsEvent.
     */
    override val eventName: String get() {
        return when (productType) {
            2 -> (delegate as Events2AnalyticsEvent).eventName
            else -> (delegate as SelectionAnalyticsEvent).eventName
        }
    }

    /**
     * Must keep the same type test as the delegate initializer, or the cast throws
     * ClassCastException; for example, type 5 falls into else and reads SelectionAnalyticsEvent.
     */
    override val params: EventParams get() {
        return when (productType) {
            2 -> (delegate as Events2AnalyticsEvent).params
            else -> (delegate as SelectionAnalyticsEvent).params
        }
    }
}
