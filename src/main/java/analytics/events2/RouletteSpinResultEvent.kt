/*
 * Records a roulette spin result as roulette_spin_result, adding attemptsLeft to the params that
 * GeneralUtils.createParams builds from rewardType.
 */
package analytics.events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.util4.GeneralUtils

class RouletteSpinResultEvent(rewardType: String, attemptsLeft: Int) : AnalyticsEvent {
    override val eventName: String = "roulette_spin_result"
    override val params: EventParams =
        GeneralUtils.createParams(rewardType, "rewardType").apply {
            addParam(attemptsLeft, "attemptsLeft")
        }
}
