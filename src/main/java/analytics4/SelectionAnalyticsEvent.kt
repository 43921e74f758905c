/*
 * Maps an identifier to one of six single-parameter analytics events. Both the event name and the
 * parameter key depend only on identifier, and GeneralUtils.createParams builds the parameters
 * from str and that key.
 */
package analytics4

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.util4.GeneralUtils

class SelectionAnalyticsEvent(str: String, identifier: Int) : AnalyticsEvent {
    override val eventName: String
    override val params: EventParams

    init {
        when (identifier) {
            1 -> {
                this.eventName = "replace"
                this.params = GeneralUtils.createParams(str, "itemId")
            }

            2 -> {
                this.eventName = "benefits_opened"
                this.params = GeneralUtils.createParams(str, "cardLevel")
            }

            3 -> {
                this.eventName = "roulette_prize_details_opened"
                this.params = GeneralUtils.createParams(str, "prizeName")
            }

            4 -> {
                this.eventName = "roulette_screen_opened"
                this.params = GeneralUtils.createParams(str, "activeTab")
            }

            5 -> {
                this.eventName = "roulette_spin_error"
                this.params = GeneralUtils.createParams(str, "errorText")
            }

            else -> {
                this.eventName = "replace_close"
                this.params = GeneralUtils.createParams(str, "itemId")
            }
        }
    }
}
