/*
 * Maps StockNetworkData to StockInfo, passing level and condition through and reducing the status
 * code to two states.
 */
package app.stock

import app.network2.StockNetworkData
import app.product.model.StockInfo
import app.product.StockLevelStatus

object StockStatusMapper {

    @JvmStatic
    fun map(source: StockNetworkData): StockInfo {
        val level = source.stockLevel
        val statusRaw = source.stockLevelStatusOld?.code ?: source.status?.code
        // The old code is used first. Only exactly "inStock" gives IN_STOCK, so null or any other
        // code means OUT_OF_STOCK.
        val status = if (statusRaw == "inStock") StockLevelStatus.IN_STOCK else StockLevelStatus.OUT_OF_STOCK
        val cond = source.condition
        return StockInfo(level, status, cond)
    }
}
