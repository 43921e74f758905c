/*
 * Holds four detail mappers together in one object and has no logic of its own.
 */
package app.orders2

class OrderDetailsMappers(
    val orderPositionMapper: OrderPositionMapper,
    val accrualMapper: AccrualMapper,
    val redemptionsMapper: RedemptionsMapper,
    val paymentDetailsMapper: PaymentDetailsMapper,
)
