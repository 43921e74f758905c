/*
 * Turns an EventResult into two analytics objects. Init maps FALSE, TRUE and LIMIT to "false",
 * "true" and "limit" for an AppAnalyticsEvent, and passes the enum's ordinal to a UserEventSource.
 * Both are built once and then only delegated to.
 */
package app.entercode2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.params.UserEvent
import analytics.sap.SapEvent
import app.analytics.events.AppAnalyticsEvent
import app.entercode.result.EventResult
import app.tracking.UserEventSource

class EnterCodeDelegate(enterCodeResult: EventResult) : AnalyticsEvent, UserEvent {

    val enterCodeInfo: AppAnalyticsEvent
    val userSession: UserEventSource

     init {
         // The when covers all three constants with no else branch, so any new EventResult
         // constant needs a branch here.
         val s = when (enterCodeResult) {
            EventResult.FALSE -> "false"
            EventResult.TRUE -> "true"
            EventResult.LIMIT -> "limit"
        }
        val enterCodeCardInfo = AppAnalyticsEvent(s, 9, 0)
        enterCodeInfo = enterCodeCardInfo

        // The ordinal follows the declaration order in EventResult, so reordering its constants
        // changes what UserEventSource receives.
        val ordinal = enterCodeResult.ordinal
        userSession = UserEventSource(ordinal)
    }

    /**
     * The name and params read enterCodeInfo, while setUserId and toEvent use
     * userSession.
     */
    override val eventName: String
        get() = enterCodeInfo.eventName

    override fun setUserId(newId: String?) {
        userSession.setUserId(newId)
    }

    override val params: EventParams
        get() = enterCodeInfo.params

    override fun toEvent(): SapEvent {
        return userSession.toEvent()
    }
}
