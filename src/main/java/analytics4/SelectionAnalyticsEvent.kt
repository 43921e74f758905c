package analytics4

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.util4.GeneralUtils

class SelectionAnalyticsEvent(str: String, identifier: Int) : AnalyticsEvent {
    private val name: String
    private val params: EventParams

    override fun getName(): String {
        return this.name
    }

    override fun getParams(): EventParams {
        return this.params
    }

    init {
        // The identifier picks the event name and the single parameter key, and str is always the
        // value. Any identifier outside 1–5, including 0, gives "replace_close". paramsOf takes
        // the value first and the key second.
        when (identifier) {
            1 -> {
                this.name = "replace"
                this.params = GeneralUtils.createParams(str, "itemId")
            }

            2 -> {
                this.name = "benefits_opened"
                this.params = GeneralUtils.createParams(str, "cardLevel")
            }

            3 -> {
                this.name = "roulette_prize_details_opened"
                this.params = GeneralUtils.createParams(str, "prizeName")
            }

            4 -> {
                this.name = "roulette_screen_opened"
                this.params = GeneralUtils.createParams(str, "activeTab")
            }

            5 -> {
                this.name = "roulette_spin_error"
                this.params = GeneralUtils.createParams(str, "errorText")
            }

            else -> {
                this.name = "replace_close"
                this.params = GeneralUtils.createParams(str, "itemId")
            }
        }
    }
}
