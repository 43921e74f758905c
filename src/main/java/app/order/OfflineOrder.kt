/*
 * Holds an offline order's identity, date, price and shop name, with value equality and hashing
 * over all of them.
 */
package app.order

import app.common3.Price
import java.util.Date

class OfflineOrder(
    private val orderId: String,
    private val orderNumber: String,
    private val orderDate: Date,
    private val orderPrice: Price,
    val shopName: String
) : Order() {
    /**
     * Always empty, so it never makes two orders unequal, though it still feeds equals, hashCode
     * and toString.
     */
    val shopAddress: String = ""
    override fun orderId(): String = orderId
    override fun orderNumber(): String = orderNumber
    override fun orderDate(): Date = orderDate
    override fun orderPrice(): Price = orderPrice
    override fun toString(): String =
        "Offline(orderId=$orderId, orderNumber=$orderNumber, orderDate=$orderDate, orderPrice=$orderPrice, shopName=$shopName, shopAddress=" +
                shopAddress + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only another OfflineOrder can be equal, so an OnlineOrder with the same fields is not.
        if (other !is OfflineOrder) return false

        if (orderId != other.orderId) return false
        if (orderNumber != other.orderNumber) return false
        if (orderDate != other.orderDate) return false
        if (orderPrice != other.orderPrice) return false
        if (shopName != other.shopName) return false
        if (shopAddress != other.shopAddress) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields as equals with the 31-multiplier pattern, so equal orders
        // hash alike; Int overflow just wraps.
        var result = orderId.hashCode()
        result = 31 * result + orderNumber.hashCode()
        result = 31 * result + orderDate.hashCode()
        result = 31 * result + orderPrice.hashCode()
        result = 31 * result + shopName.hashCode()
        result = 31 * result + shopAddress.hashCode()
        return result
    }
}
