/*
 * Order-details network model for offline orders, holding the order source, item positions and
 * accruals read from the JSON keys orderSource, orderItems and accruals. Equality, hashing and
 * toString cover only these three fields, not anything inherited from OrderDetailsNetworkData.
 */
package ru.av.data.source.network.models.orderhistory.details

import com.google.gson.annotations.SerializedName

class OfflineOrderDetailsNetworkData : OrderDetailsNetworkData() {

    @SerializedName("orderSource")
    private var orderSource: OrderSource? = null

    @SerializedName("orderItems")
    var orderPositions: List<OrderPositionNetworkData>? = null
        private set

    @SerializedName("accruals")
    var orderAccruals: List<OrderAccrualNetworkData>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineOrderDetailsNetworkData) return false
        if (this.orderSource != other.orderSource) return false
        if (this.orderPositions != other.orderPositions) return false
        if (this.orderAccruals != other.orderAccruals) return false
        return true
    }

    /**
     * Each null field contributes 0, and the 31 multiplier makes the order of fields count, which
     * keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = this.orderSource?.hashCode() ?: 0
        result = 31 * result + (this.orderPositions?.hashCode() ?: 0)
        result = 31 * result + (this.orderAccruals?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfflineOrderDetailsNetworkData(" +
                    "orderSource=$orderSource, " +
                    "orderPositions=$orderPositions, " +
                    "orderAccruals=$orderAccruals)"
    }
}
