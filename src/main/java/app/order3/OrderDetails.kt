/*
 * Describes a receipt's details as abstract values that each concrete order supplies, plus open
 * derived totals with defaults. By default the total price and the order sum copy are the order
 * sum itself, there are no discounts or delivery cost, and the redemption sum wraps
 * totalRedemptions. Subclasses may override any of these.
 */
package app.order3

import app.common3.Price
import java.util.Date

/**
 * An order's receipt details, offline (a shop's till) or online (delivery or pickup).
 */
abstract class OrderDetails {
    abstract val code: String
    abstract val dateOperation: Date?
    abstract val shopName: String?
    abstract val shiftNumber: String?
    abstract val cashNumber: String?
    abstract val orderSum: Price
    abstract val redeemRate: Int?
    abstract val positions: List<OrderPosition>
    abstract val accruals: List<OrderAccrual>
    abstract val redemptions: List<OrderRedemption>?
    abstract val totalRedemptions: Double
    abstract val payments: List<OrderPaymentDetails>?
    abstract val stampsAccrual: Double?
    abstract val stampsRedemption: Double?
    abstract val ofdUrl: String?

    open val totalPrice: Price get() = orderSum
    open val orderSumCopy: Price get() = orderSum
    open val totalDiscountsCopy: Price? get() = null
    open val totalDiscountSum: Price? get() = totalDiscountsCopy
    /**
     * By default this is never null, even when totalRedemptions is 0.0, which gives a zero Price.
     */
    open val redemptionSum: Price? get() = Price(totalRedemptions)
    open val deliveryCost: Price? get() = null
}
