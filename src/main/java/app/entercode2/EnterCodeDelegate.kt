package app.entercode2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.params.UserEvent
import analytics.sap.SapEvent
import app.analytics.events.TrackedEvent
import app.entercode.result.EventResult
import app.tracking.UserEventSource

/**
 * Wraps one enter-code result. Every interface method delegates to either enterCodeInfo or
 * userSession.
 */
class EnterCodeDelegate(enterCodeResult: EventResult) : AnalyticsEvent, UserEvent {

    val enterCodeInfo: TrackedEvent
    val userSession: UserEventSource

     init {
         // This `when` has no else branch, so adding an EventResult constant will not compile
         // until it is mapped here.
         val s = when (enterCodeResult) {
            EventResult.FALSE -> "false"
            EventResult.TRUE -> "true"
            EventResult.LIMIT -> "limit"
        }
        val enterCodeCardInfo = TrackedEvent(s, 9, 0)
        enterCodeInfo = enterCodeCardInfo

        // The ordinal depends on the declaration order of EventResult, so reordering its constants
        // changes the value passed to UserEventSource.
        val ordinal = enterCodeResult.ordinal
        userSession = UserEventSource(ordinal)
    }

    /**
     * The id and settings getters read enterCodeInfo, while setUserId and getUserState use
     * userSession.
     */
    override fun getUserId(): String {
        return enterCodeInfo.getEventName()
    }

    override fun setUserId(newId: String?) {
        userSession.setUserId(newId)
    }

    override fun getUserSettings(): EventParams {
        return enterCodeInfo.getEventParams()
    }

    override fun getUserState(): SapEvent {
        return userSession.toEvent()
    }
}
