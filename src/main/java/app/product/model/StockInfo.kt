/*
 * Plain value holding a product's stock quantity, its stock level status and an optional condition
 * text.
 */
package app.product.model

import app.product.StockLevelStatus

data class StockInfo(
        val inStockQuantity: Int,
        val stockLevelStatus: StockLevelStatus,
        val condition: String?
)
