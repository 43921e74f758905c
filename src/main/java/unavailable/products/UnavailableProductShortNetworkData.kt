/*
 * Models a short record of a product that is unavailable. Gson fills it from the JSON keys named
 * in each SerializedName annotation.
 */
package unavailable.products

import com.google.gson.annotations.SerializedName
import app.anniversary.description.ImageNetworkData
import app.network2.PriceNetworkData
import app.network2.ProductLabelNetworkData
import app.network2.ProductNetworkData
import app.network2.SellingRestrictionsNetworkData

data class UnavailableProductShortNetworkData(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("productType")
    val productType: ProductNetworkData,
    @SerializedName("priceData")
    val priceData: PriceNetworkData?,
    @SerializedName("images")
    val images: List<ImageNetworkData>?,
    @SerializedName("sellingRestrictionData")
    val sellingRestrictionData: SellingRestrictionsNetworkData?,
    @SerializedName("unifiedLabels")
    val labels: List<ProductLabelNetworkData>?,
    @SerializedName("averageRating")
    val averageRating: Float?,
    @SerializedName("numberOfReviews")
    val numberOfReviews: Int?,
    @SerializedName("standardWeight")
    val standardWeight: Int?,
    @SerializedName("isStampProduct")
    val isStampProduct: Boolean,
    @SerializedName("dayToDelivery")
    val dayToDelivery: Int?,
    @SerializedName("condition")
    val condition: String?,
)
