/*
 * Top-level Gson model pairing one required category tree with an optional list of promo
 * collection blocks.
 */
package category.network

import com.google.gson.annotations.SerializedName

data class CategoryHierarchyRootNetworkData(
    @SerializedName("categoryHierarchyData") val categoryHierarchyData: CategoryNetworkData,
    @SerializedName("promoCollectionBlocks") val promoCollectionBlocks: List<PromoCollectionBlockNetworkData>?
)
