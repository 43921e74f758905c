package app.product

import app.common3.Image
import app.common3.Price
import java.io.Serializable

/** What every product form (short card, full details) shows: identity, price, stock and cart state. */
interface Product : Serializable {
    val code: String
    val name: String
    val images: List<Image>
    val price: Price?
    val isAlcohol: Boolean
    val isSmoking: Boolean
    val inStockQuantity: Int
    val inCartQuantity: Int
    val productType: ProductType
    val labels: List<String>
    val isFavorite: Boolean
    val isAvailable: Boolean
    val minStep: Int
    val quantityModificationRestricted: Boolean
    val maxInCartQuantity: Int
    val standardWeight: Int?
    val brand: String?
    val isStampProduct: Boolean
    val preOrderInfo: PreOrderInfo?
    val thresholds: List<ProductStampsThreshold>?
    val rating: Float
    val reviewsCount: Int
    val showUnit: ShowUnit?
    val condition: String?
    val stockLevelStatus: StockLevelStatus

    /** A copy with the cart quantity set on the product and on the threshold with that id. */
    fun updateThresholdInCartQuantity(inCartQuantity: Int, thresholdId: String, condition: String?): Product
}
