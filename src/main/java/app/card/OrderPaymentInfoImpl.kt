/*
 * Wraps an order id and its payment type into one AnalyticsEvent, and exposes both back through
 * the OrderPaymentInfo properties, which read the event's name and params.
 */
package app.card

import analytics.params.EventParams
import analytics.params.OrderPaymentInfo
import analytics.tracking.AnalyticsEvent
import app.analytics.events.PaymentMethod
import app.payment5.PaymentType

class OrderPaymentInfoImpl(
    orderId: String,
    paymentMethod: PaymentType
) : OrderPaymentInfo {
    @JvmField
    val info: AnalyticsEvent = AnalyticsEvent(
        orderId,
        when (paymentMethod) {
            PaymentType.SAVED_METHOD -> PaymentMethod.SAVED_METHOD
            // Both card types are reported as one new-card method, so analytics cannot tell them
            // apart.
            PaymentType.CARD, PaymentType.CARD_LEGACY -> PaymentMethod.NEW_CARD
            PaymentType.CASH -> PaymentMethod.CASH
            PaymentType.SBER_PAY -> PaymentMethod.SBER_PAY
            PaymentType.SBP -> PaymentMethod.SBP
            PaymentType.UNKNOWN -> PaymentMethod.UNDEFINED
        }
    )

    override val orderId: String get() = info.eventName

    override val paymentInfo: EventParams get() = info.params
}
