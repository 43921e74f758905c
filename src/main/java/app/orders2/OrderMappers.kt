package app.orders2

import app.cart.mapping.CartEntryMapper

/**
 * Holds the order mappers together; several of them also appear in OrderDetailsMappers.
 */
class OrderMappers(
    val orderStatusMapper: OrderStatusMapper,
    val deliveryTypeMapper: DeliveryTypeMapper,
    val orderPositionMapper: OrderPositionMapper,
    val accrualMapper: AccrualMapper,
    val redemptionsMapper: RedemptionsMapper,
    val cartEntryMapper: CartEntryMapper,
    val paymentDetailsMapper: PaymentDetailsMapper,
    val orderPaymentStatusMapper: OrderPaymentStatusMapper,
)
