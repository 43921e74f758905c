package app.order3

import app.common3.Price
import java.io.Serializable

// Позиция (строка) в заказе
data class OrderPosition(
    val id: String,
    val posNumber: Int,
    val name: String,
    val unit: String,
    val amount: Double,
    val price: Price,
    val priceWithDiscount: Price,
    val posSum: Price,
    val discountSum: Price,
    val discounts: List<Any?>
) : Serializable
