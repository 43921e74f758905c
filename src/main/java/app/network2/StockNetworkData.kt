/*
 * Describes one product's stock as Gson parses it from JSON: overall, discounted and pickup
 * quantities, a condition string, status objects and optional pre-order data. Status arrives under
 * two keys, stockLevelStatus and status, and both are kept as separate StockLevelStatusNetworkData
 * fields. markdownStocks nests more StockNetworkData entries of the same shape. equals and
 * hashCode are value-based and hand off to the nested objects' and the list's own equals and
 * hashCode.
 */
package app.network2

import com.google.gson.annotations.SerializedName

/**
 * Stock JSON-шаблон
 */
class StockNetworkData {
    /** Остатки по данному товару */
    @SerializedName("stockLevel")
    var stockLevel = 0
        private set

    /** Статус остатков (старое поле) */
    @SerializedName("stockLevelStatus")
    var stockLevelStatusOld: StockLevelStatusNetworkData? = null
        private set

    /** Статус остатков */
    @SerializedName("status")
    var status: StockLevelStatusNetworkData? = null
        /**
         * This status and stockLevelStatusOld are independent fields. Either, both or neither may
         * be null, and both take part in equals and hashCode.
         */
        private set

    /** Уровень остатков в магазине */
    @SerializedName("condition")
    var condition: String? = null
        private set

    /** Остатки со скидкой */
    @SerializedName("discountStockLevel")
    var discountStockLevel = 0
        private set

    /** Размер скидки */
    @SerializedName("discountValue")
    var discountValue = 0
        private set

    /** Остатки для самовывоза */
    @SerializedName("pickupStockLevel")
    var pickupStockLevel = 0
        private set

    /** Информация о предзаказе */
    @SerializedName("preOrderInfo")
    var preOrderInfo: PreOrderInfoNetworkData? = null
        private set

    /** Остатки уценённых товаров */
    @SerializedName("markdownStocks")
    var markdownStocks: List<StockNetworkData>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StockNetworkData) return false

        if (stockLevel != other.stockLevel) return false
        if (stockLevelStatusOld != other.stockLevelStatusOld) return false
        if (status != other.status) return false
        if (condition != other.condition) return false
        if (discountStockLevel != other.discountStockLevel) return false
        if (discountValue != other.discountValue) return false
        if (pickupStockLevel != other.pickupStockLevel) return false
        if (preOrderInfo != other.preOrderInfo) return false
        // List equality compares the size and then each element in order, using this same equals.
        // The same markdown entries in a different order make the objects unequal, and a null list
        // differs from an empty one.
        if (markdownStocks != other.markdownStocks) return false

        return true
    }

    override fun hashCode(): Int {
        // For an Int, hashCode() is the value itself, the same value the other Int fields add
        // directly. Each nullable field adds 0 when it is null.
        var result = stockLevel.hashCode()
        result = 31 * result + (stockLevelStatusOld?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (condition?.hashCode() ?: 0)
        result = 31 * result + discountStockLevel
        result = 31 * result + discountValue
        result = 31 * result + pickupStockLevel
        result = 31 * result + (preOrderInfo?.hashCode() ?: 0)
        result = 31 * result + (markdownStocks?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "StockNetworkData(stockLevel=$stockLevel, stockLevelStatusOld=$stockLevelStatusOld, status=$status, condition=$condition, discountStockLevel=$discountStockLevel, discountValue=$discountValue, pickupStockLevel=$pickupStockLevel, preOrderInfo=$preOrderInfo, markdownStocks=$markdownStocks)"
    }
}
