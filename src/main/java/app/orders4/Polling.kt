package app.orders4

import app.order.StockType

/**
 * Ожидаем результат оплаты
 */
data class Polling(
    override val orderCode: String,
    override val stockType: StockType,
    val isPaymentInProcess: Boolean,
    val displayPickupDateText: String?,
    val secondsToCancel: Int,
    val totalPrice: Double
) : OrderStatus()
