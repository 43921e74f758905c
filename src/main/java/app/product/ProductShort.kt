/*
 * Immutable, serializable product summary that implements Product. Changing cart quantities
 * returns a new copy and leaves the original unchanged.
 */
package app.product

import app.common3.Image
import app.common3.Price
import java.io.Serializable

/**
 * Defaults are thresholds and formattedUnit null, oldPrice 0, unsuitableDeliveryMethod false and
 * isDeliveryNotSelected true. Properties without override are declared here rather than coming
 * from Product.
 */
data class ProductShort(
    override val code: String,
    override val name: String,
    override val images: List<Image>,
    override val price: Price?,
    override val isAlcohol: Boolean,
    override val isSmoking: Boolean,
    override val inStockQuantity: Int,
    override val inCartQuantity: Int,
    override val productType: ProductType,
    override val labels: List<String>,
    override val isFavorite: Boolean,
    override val isAvailable: Boolean,
    override val minStep: Int,
    override val quantityModificationRestricted: Boolean,
    override val maxInCartQuantity: Int,
    override val standardWeight: Int?,
    override val brand: String?,
    val accompanyingGoodsType: AccompanyingGoodsType,
    override val isStampProduct: Boolean,
    override val preOrderInfo: PreOrderInfo?,
    override val thresholds: List<ProductStampsThreshold>? = null,
    override val rating: Float,
    override val reviewsCount: Int,
    val priceAndWeightCanChangeMessage: String?,
    override val showUnit: ShowUnit?,
    override val condition: String?,
    val dayToDelivery: Int,
    override val stockLevelStatus: StockLevelStatus,
    val oldPrice: Int? = 0,
    val unsuitableDeliveryMethod: Boolean = false,
    val shouldHideCartButton: Boolean,
    val formattedUnit: String? = null,
    val isDeliveryNotSelected: Boolean = true
) : Product, Serializable {

    /**
     * Sets the product-level inCartQuantity and the same quantity on the matching threshold.
     * Condition always replaces the old value, even when null.
     */
    override fun updateThresholdInCartQuantity(
        inCartQuantity: Int,
        thresholdId: String,
        condition: String?
    ): ProductShort {
        // Thresholds with other ids are kept as they are. A null list stays null, and an unmatched
        // id changes only the product fields. Example: thresholds a and b with id b and quantity 3
        // give a unchanged and b with 3.
        return copy(
            inCartQuantity = inCartQuantity,
            thresholds = thresholds?.map { t ->
                if (t.id == thresholdId) t.copy(inCartQuantity = inCartQuantity) else t
            },
            condition = condition
        )
    }
}
