/*
 * Gson model of a titled group of promos; placeAboveCategoryGrid is a nullable flag, while
 * promoCollections is declared non-null.
 */
package category.network

import com.google.gson.annotations.SerializedName

data class PromoCollectionBlockNetworkData(
    @SerializedName("header") val header: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("placeAboveCategoryGrid") val placeAboveCategoryGrid: Boolean?,
    @SerializedName("promoCollections") val promoCollections: List<PromoNetworkData>
)
