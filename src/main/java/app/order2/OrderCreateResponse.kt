package app.order2

import le.b_2

data class OrderCreateResponse(
    @b_2("code")
    val orderCode: String
) {
    /**
     * Log text uses the OrderCreateResponseNetworkData label, not this class name.
     */
    override fun toString(): String {
        return "OrderCreateResponseNetworkData(orderCode=$orderCode)"
    }
}
