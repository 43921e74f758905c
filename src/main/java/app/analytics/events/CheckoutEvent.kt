package app.analytics.events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.analytics.model.FeatureParam
import app.order.model.OrderDeliveryType

/**
 * The checkout's events: "pay" when an order is sent (its totals, promo code, payment method, delivery type and the
 * order's options) and "payment_choose" when a payment method is chosen.
 */
class CheckoutEvent private constructor(override val eventName: String, override val params: EventParams) : AnalyticsEvent {

    constructor(
        totalSum: Double,
        deliverySum: Double,
        promoCode: String?,
        paymentCode: String,
        deliveryType: OrderDeliveryType,
        features: List<FeatureParam>,
    ) : this("pay", EventParams().apply {
        val map = mutableMapOf<String, Any>(
            "totalSum" to totalSum,
            "deliverySum" to deliverySum,
            "tokenName" to paymentCode,
            "deliveryType" to deliveryType.value,
            "features" to features.map { mapOf("id" to it.id, "value" to it.value) },
        )
        if (promoCode != null) map["promocode"] = promoCode
        addParams(map)
    })

    constructor(paymentCode: String, deliveryType: OrderDeliveryType) :
        this("payment_choose", EventParams().apply { addParams(mapOf("tokenName" to paymentCode, "deliveryType" to deliveryType.value)) })
}

/** A promo code applied at checkout. */
class PromoCodeAppliedEvent(promoCode: String) : AnalyticsEvent {
    override val eventName = "use_promocode"
    override val params = EventParams().apply { addParam(promoCode, "promocode") }
}
