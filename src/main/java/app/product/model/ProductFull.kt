/*
 * Models a full product page as a ProductShort plus detail fields such as tags, nutrition,
 * reviews, options and stock info. Every Product member is a getter that reads the wrapped
 * productShort on each access, so those values always match it and are not stored twice. Only the
 * constructor fields are data-class properties, so equals, hashCode, copy and toString cover just
 * them, and the delegated values enter those only through productShort.
 */
package app.product.model

import app.common3.Image
import app.common3.Price
import app.product.PreOrderInfo
import app.product.ProductStampsThreshold
import app.product.Product
import app.product.ProductMarkdownInfo
import app.product.ProductShort
import app.product.ProductType
import app.product.Review
import app.product.ShowUnit
import app.product.StockLevelStatus
import option.AdditionalOption
import java.io.Serializable

/**
 * Java serialization succeeds only if every field value, including productShort and the contents
 * of each list, is serializable too.
 */
data class ProductFull(
    val productShort: ProductShort,
    val tags: List<ProductTag>,
    val nutrition: Nutrition,
    val composition: String,
    val description: String,
    val productInformationList: List<ProductInformation>,
    val brandPath: String?,
    val formattedUnit: String?,
    val country: String?,
    val countryPath: String?,
    val farmLink: String?,
    val isReviewed: Boolean?,
    val reviews: List<Review>,
    val ratingsOnPoint: List<RatingsOnPoint>,
    val additionalOptions: List<AdditionalOption>?,
    val selectedAdditionalOption: AdditionalOption?,
    val productMarkdownInfo: ProductMarkdownInfo?,
    val shareText: String,
    val productAtFullPriceStock: StockInfo?,
    val discountProductStocks: List<StockInfo>?,
    val isDeliveryNotSet: Boolean
) : Product, Serializable {
    override val stockLevelStatus: StockLevelStatus
        get() = productShort.stockLevelStatus
    override val rating: Float
        get() = productShort.rating
    override val reviewsCount: Int
        get() = productShort.reviewsCount
    override val isAvailable: Boolean
        get() = productShort.isAvailable
    override val isAlcohol: Boolean
        get() = productShort.isAlcohol
    override val quantityModificationRestricted: Boolean
        get() = productShort.quantityModificationRestricted
    override val showUnit: ShowUnit?
        get() = productShort.showUnit
    override val inCartQuantity: Int
        get() = productShort.inCartQuantity
    override val maxInCartQuantity: Int
        get() = productShort.maxInCartQuantity
    override val brand: String?
        get() = productShort.brand
    override val thresholds: List<ProductStampsThreshold>?
        get() = productShort.thresholds
    override val price: Price?
        get() = productShort.price
    override val labels: List<String>
        get() = productShort.labels
    override val code: String
        get() = productShort.code
    override val name: String
        get() = productShort.name
    override val condition: String?
        get() = productShort.condition
    override val isStampProduct: Boolean
        get() = productShort.isStampProduct
    override val isFavorite: Boolean
        get() = productShort.isFavorite
    /**
     * Reads formattedUnit from productShort, not the formattedUnit field declared on this class;
     * the two are separate values.
     */
    val unit: String?
        get() = productShort.formattedUnit
    override val productType: ProductType
        get() = productShort.productType
    override val standardWeight: Int?
        get() = productShort.standardWeight
    override val preOrderInfo: PreOrderInfo?
        get() = productShort.preOrderInfo
    override val images: List<Image>
        get() = productShort.images
    override val isSmoking: Boolean
        get() = productShort.isSmoking
    override val minStep: Int
        get() = productShort.minStep
    override val inStockQuantity: Int
        get() = productShort.inStockQuantity
    /**
     * Delegates to productShort and returns a ProductShort, not a ProductFull; to keep a full
     * product in step, a caller must wrap the result, for example with copy(productShort =
     * result).
     */
    override fun updateThresholdInCartQuantity(
        inCartQuantity: Int,
        thresholdId: String,
        condition: String?
    ): ProductShort = productShort.updateThresholdInCartQuantity(inCartQuantity, thresholdId, condition)
}
