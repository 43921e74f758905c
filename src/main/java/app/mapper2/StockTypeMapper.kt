package app.mapper2

import app.order.StockType

/** An order's kind of receipt as the server names it; a missing or unknown name is a regular delivery. */
class StockTypeMapper {
    fun toStockType(value: String?): StockType = StockType.values().firstOrNull { it.name == value } ?: StockType.REGULAR
}
