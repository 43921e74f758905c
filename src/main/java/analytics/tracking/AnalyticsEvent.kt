package analytics.tracking

import analytics.params.EventParams
import app.analytics.events.PaymentMethod

/** An event named [eventName] whose one parameter is the payment method it was paid with. */
class AnalyticsEvent(val eventName: String, paymentMethod: PaymentMethod) {
    val params: EventParams = EventParams().apply { addParam(paymentMethod.value, "payment_method") }
}
