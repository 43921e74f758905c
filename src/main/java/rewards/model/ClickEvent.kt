package rewards.model

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A tap on the age question's answer ([kind] 19): whether the user said they are an adult. */
class ClickEvent(val isAdult: Boolean, val kind: Int) : AnalyticsEvent {
    override val eventName: String get() = "age_confirmation_click"
    override val params: EventParams get() = EventParams().apply { addParam(isAdult, "isAdult"); addParam(kind, "source") }
}
