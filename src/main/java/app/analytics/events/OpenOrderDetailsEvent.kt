package app.analytics.events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** An order of the history opened: its id, its status ("" for one bought in a shop) and its kind. */
class OpenOrderDetailsEvent(orderId: String, status: String, orderType: String) : AnalyticsEvent {
    override val eventName = "open_order_details"
    override val params = EventParams().apply {
        addParam(orderId, "orderId")
        addParam(status, "status")
        addParam(orderType, "orderType")
    }
}
