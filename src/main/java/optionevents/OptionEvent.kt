/*
 * Builds an analytics event whose name is chosen by the type code; its params carry the value
 * under the key "value" only when the value is non-null.
 */
package optionevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** An option's analytics event; 15 is the alcohol delivery's notice. */
class OptionEvent(value: Any?, type: Int) : AnalyticsEvent {
    val name = when (type) {
        15 -> "alcohol_delivery_shown"
        11, 14 -> "option_selected"
        else -> "option_shown"
    }
    override val eventName: String get() = name
    override val params = EventParams().apply { if (value != null) addParam(value, "value") }

    /**
     * Without a value, the params stay empty.
     */
    constructor(type: Int) : this(null, type)
}
