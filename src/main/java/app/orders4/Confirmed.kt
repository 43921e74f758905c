package app.orders4

import app.order.StockType
import java.util.Date

/**
 * Подтвержден
 */
data class Confirmed(
    override val orderCode: String,
    override val stockType: StockType,
    val startDate: Date,
    val endDate: Date,
    val displayPickupDateText: String?,
    val shopIndex: Int?,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String,
    val timeToCollect: Int,
    val deliveryAddress: String?
) : OrderStatus()
