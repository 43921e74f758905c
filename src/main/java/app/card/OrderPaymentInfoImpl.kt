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
            PaymentType.SavedMethod -> PaymentMethod.SAVED_METHOD
            PaymentType.NewCard -> PaymentMethod.NEW_CARD
            PaymentType.Cash -> PaymentMethod.CASH
            PaymentType.SberPay -> PaymentMethod.SBER_PAY
            PaymentType.Sbp -> PaymentMethod.SBP
            // NotSelected and Unknown both map to UNDEFINED, so analytics cannot tell them apart.
            PaymentType.NotSelected -> PaymentMethod.UNDEFINED
            PaymentType.Unknown -> PaymentMethod.UNDEFINED
        }
    )

    /**
     * The order id was passed as the event's first constructor argument, so it is read back
     * through eventName.
     */
    override val orderId: String get() = info.eventName

    override val paymentInfo: EventParams get() = info.params
}
