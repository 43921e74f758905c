package app.product.model

/**
 * Quantity and status are always set; condition may be null.
 */
data class StockInfo(
        val inStockQuantity: Int,
        val stockLevelStatus: StockLevelStatus,
        val condition: String?
)
