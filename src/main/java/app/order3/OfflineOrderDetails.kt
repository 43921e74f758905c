/*
 * Holds an offline order's details, from shop, shift and cash number through positions, accruals,
 * redemptions and payments, filling the members of OrderDetails from constructor values. Equality,
 * hashing and the text form are written out by hand over all eighteen constructor properties, so
 * instances built from equal values compare equal and hash alike.
 */
package app.order3

import app.common3.Price
import java.util.Date

class OfflineOrderDetails(
    val id: String,
    override val code: String,
    override val dateOperation: Date,
    override val shopName: String,
    val shopIndex: Int,
    override val shiftNumber: String,
    override val cashNumber: String,
    override val orderSum: Price,
    val totalDiscounts: Price,
    override val redeemRate: Int?,
    override val positions: List<OrderPosition>,
    override val accruals: List<OrderAccrual>,
    override val redemptions: List<OrderRedemption>?,
    override val totalRedemptions: Double,
    override val payments: List<OrderPaymentDetails>?,
    override val stampsAccrual: Double?,
    override val stampsRedemption: Double?,
    override val ofdUrl: String?
) : OrderDetails() {

    /**
     * Always null for this type; the getter runs on each read but has nothing to compute.
     */
    override val redemptionSum: Price? get() = null
    /**
     * Set once and never reassigned, so it always holds the same object as orderSum.
     */
    override val orderSumCopy: Price = orderSum
    /**
     * Likewise always the same object as totalDiscounts.
     */
    override val totalDiscountsCopy: Price = totalDiscounts

    /**
     * Returns true at once for the same instance, else false at the first differing property in
     * declaration order; the three derived overrides are skipped since they follow from compared
     * values or are constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only another OfflineOrderDetails passes.
        if (other !is OfflineOrderDetails) return false

        if (id != other.id) return false
        if (code != other.code) return false
        if (dateOperation != other.dateOperation) return false
        if (shopName != other.shopName) return false
        if (shopIndex != other.shopIndex) return false
        if (shiftNumber != other.shiftNumber) return false
        if (cashNumber != other.cashNumber) return false
        if (orderSum != other.orderSum) return false
        if (totalDiscounts != other.totalDiscounts) return false
        if (redeemRate != other.redeemRate) return false
        if (positions != other.positions) return false
        if (accruals != other.accruals) return false
        if (redemptions != other.redemptions) return false
        // compareTo uses Double's total order, so NaN matches NaN and 0.0 differs from -0.0, in
        // step with the hash below.
        if (totalRedemptions.compareTo(other.totalRedemptions) != 0) return false
        if (payments != other.payments) return false
        // The cast makes this a boxed equals call instead of an IEEE comparison, giving the same
        // NaN and signed-zero rules as above; null equals only null.
        if ((stampsAccrual as Any?) != other.stampsAccrual) return false
        if ((stampsRedemption as Any?) != other.stampsRedemption) return false
        if (ofdUrl != other.ofdUrl) return false

        return true
    }

    /**
     * Folds the same properties in equals order, multiplying by 31 each step; a null adds 0, so a
     * null redeemRate leaves 31 times the previous result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + dateOperation.hashCode()
        result = 31 * result + shopName.hashCode()
        result = 31 * result + shopIndex.hashCode()
        result = 31 * result + shiftNumber.hashCode()
        result = 31 * result + cashNumber.hashCode()
        result = 31 * result + orderSum.hashCode()
        result = 31 * result + totalDiscounts.hashCode()
        result = 31 * result + (redeemRate?.hashCode() ?: 0)
        result = 31 * result + positions.hashCode()
        result = 31 * result + accruals.hashCode()
        result = 31 * result + (redemptions?.hashCode() ?: 0)
        result = 31 * result + totalRedemptions.hashCode()
        result = 31 * result + (payments?.hashCode() ?: 0)
        result = 31 * result + (stampsAccrual?.hashCode() ?: 0)
        result = 31 * result + (stampsRedemption?.hashCode() ?: 0)
        result = 31 * result + (ofdUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the constructor properties in declaration order; nulls print as null.
     */
    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder("OfflineOrderDetails(id=")
            .append(id).append(", code=").append(code).append(", dateOperation=")
            .append(dateOperation).append(", shopName=").append(shopName).append(", shopIndex=")
            .append(shopIndex).append(", shiftNumber=").append(shiftNumber).append(", cashNumber=")
            .append(cashNumber).append(", orderSum=").append(orderSum).append(", totalDiscounts=")
            .append(totalDiscounts).append(", redeemRate=").append(redeemRate)
            .append(", positions=").append(positions).append(", accruals=")
            .append(accruals).append(", redemptions=").append(redemptions)
            .append(", totalRedemptions=").append(totalRedemptions).append(", payments=")
            .append(payments).append(", stampsAccrual=").append(stampsAccrual)
            .append(", stampsRedemption=").append(stampsRedemption).append(", ofdUrl=")
            .append(ofdUrl).append(")")
        return stringBuilder.toString()
    }
}
