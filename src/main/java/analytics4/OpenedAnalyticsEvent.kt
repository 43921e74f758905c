/*
 * Builds one of three named analytics events from two strings; identifier picks the event name and
 * the parameter keys that str and str2 fill.
 */
package analytics4

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

class OpenedAnalyticsEvent(str: String, str2: String, identifier: Int) : AnalyticsEvent {
    override val eventName: String
    override val params: EventParams

    init {
        when (identifier) {
            1 -> {
                this.eventName = "payment_result_polling"
                params = EventParams()
                params.addParams(mapOf("orderId" to str, "status" to str2))
            }

            2 -> {
                this.eventName = "benefits_level_swiped"
                params = EventParams()
                // str goes with the key previousLevel and str2 with currentLevel, added one at a
                // time rather than as a map.
                params.addParam(str, "previousLevel")
                params.addParam(str2, "currentLevel")
            }

            else -> {
                this.eventName = "replace_open"
                params = EventParams()
                params.addParams(mapOf("itemId" to str, "openingOption" to str2))
            }
        }
    }
}
