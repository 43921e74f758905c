package orderinfo

import java.util.Date

/** One order of a joint order, as its row in the order details shows it. */
data class OrderInfoArguments(
    val orderId: String,
    val date: Date,
    val orderNumber: String,
    val itemsCount: Int,
    val fromOrderDetails: Boolean,
)
