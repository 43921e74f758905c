/*
 * Holds a product summary that Gson builds from JSON and exposes through the ProductDetails
 * interface. Most fields map one to one from their serialized names, while stockData also accepts
 * the keys stock and goodStock. The legacy productType and showUnit fields stay private and are
 * read through overriding getters. Those getters fall back to unitSummary and then to a piece
 * default. copyWith derives a new instance with an updated cart quantity, stamp thresholds and
 * condition, leaving the receiver unchanged.
 */
package app.network2

import androidx.annotation.Keep
import additionaloption.AdditionalOptionNetworkData
import app.anniversary.description.ImageNetworkData
import app.network.model.ExistsInListNetworkData
import app.network.model.UnitSummaryNetworkData
import app.product.AccompanyingGoodsType
import app.product.ShowUnit
import com.google.gson.annotations.SerializedName

@Keep
data class ProductShortNetworkData(
    @SerializedName("name")
    override val name: String,

    @SerializedName("code")
    override val code: String,

    @SerializedName(value = "stockData", alternate = ["stock", "goodStock"])
    override val stockData: StockNetworkData,

    @SerializedName("otherStock")
    val otherStock: StockNetworkData?,

    @SerializedName("productType")
    private val oldProductType: ProductNetworkData?,

    @SerializedName("price")
    override val price: PriceNetworkData?,

    @SerializedName("priceData")
    override val priceData: PriceNetworkData?,

    @SerializedName("avProductPriceData")
    override val avProductPriceData: PriceNetworkData?,

    @SerializedName("images")
    override val images: List<ImageNetworkData>?,

    @SerializedName("sellingRestrictionData")
    override val sellingRestrictionData: SellingRestrictionsNetworkData?,

    @SerializedName("inCartQuantity")
    override val inCartQuantity: Int?,

    @SerializedName("weightStep")
    override val weightStep: Int?,

    @SerializedName("unifiedLabels")
    override val labels: List<ProductLabelNetworkData>?,

    @SerializedName("averageRating")
    override val averageRating: Float?,

    @SerializedName("numberOfReviews")
    override val numberOfReviews: Int?,

    @SerializedName("reviewed")
    val isReviewed: Boolean?,

    @SerializedName("existsWishList")
    override val existsWishList: ExistsInListNetworkData?,

    @SerializedName("isFavorite")
    override val isFavorite: Boolean?,

    @SerializedName("standardWeight")
    override val standardWeight: Int?,

    @SerializedName("brand")
    override val brand: String?,

    @SerializedName("accompanyingGoodsType")
    override val accompanyingGoodsType: AccompanyingGoodsType?,

    @SerializedName("isStampProduct")
    override val isStampProduct: Boolean,

    @SerializedName("thresholds")
    override val thresholds: List<ProductStampsThresholdsNetworkData>?,

    @SerializedName("preOrderInfo")
    override val preOrderInfo: PreOrderInfoNetworkData?,

    @SerializedName("priceAndWeightCanChangeMessage")
    override val priceAndWeightCanChangeMessage: String?,

    @SerializedName("selectedAdditionalOption")
    val selectedAdditionalOption: AdditionalOptionNetworkData?,

    @SerializedName("condition")
    override val condition: String?,

    @SerializedName("dayToDelivery")
    override val dayToDelivery: Int?,

    @SerializedName("oldPrice")
    val oldPrice: Double?,

    @SerializedName("unitSummary")
    override val unitSummary: UnitSummaryNetworkData?,

    @SerializedName("showUnit")
    private val oldShowUnit: ShowUnit?,
) : ProductDetails {
    // Only these three fields change, and every other property, including lists such as images and
    // labels, is shared with the original because data class copy is shallow. The ArrayList is
    // stored as the List-typed thresholds.
    fun copyWith(
        inCartQuantity: Int?,
        thresholds: ArrayList<ProductStampsThresholdsNetworkData>,
        condition: String?,
    ): ProductShortNetworkData {
        return this.copy(
            inCartQuantity = inCartQuantity,
            thresholds = thresholds,
            condition = condition
        )
    }

    // Falls back to the unit summary when the legacy field is absent
    override val productType: ProductNetworkData
        get() = oldProductType ?: ProductNetworkData(
            kind = ProductNetworkData.ProductTypeKind.valueOf(unitSummary?.productType ?: "PIECE")
        )

    // Resolves in order: the legacy showUnit value, then unitSummary.showUnit, then PIECE. For
    // example, JSON with no showUnit key and a null unitSummary yields PIECE.
    override val showUnit: ShowUnit
        get() = oldShowUnit ?: this.unitSummary?.showUnit ?: ShowUnit.PIECE
}
