package loyaltyevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A loyalty event with one text: 3 a roulette prize opened, 4 a loyalty tab chosen, 5 a roulette message shown. */
class LoyaltyEvent(value: String, type: Int) : AnalyticsEvent {
    val name = when (type) {
        3 -> "roulette_prize_clicked"
        4 -> "loyalty_tab_selected"
        else -> "roulette_message_shown"
    }
    override val eventName: String get() = name
    override val params = EventParams().apply { addParam(value, "value") }
}
