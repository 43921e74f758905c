package analytics.params

/** A confirmed order's payment as analytics is told it: the order and the method it was paid with. */
interface OrderPaymentInfo : AnalyticsEvent2 {
    val orderId: String
    val paymentInfo: EventParams
}
