/*
 * Recursive Gson category model whose Kotlin property names differ from several of their JSON
 * keys.
 */
package category.network

import com.google.gson.annotations.SerializedName

/**
 * Renamed fields: numberOfRowsCategories maps to numberOfCategoryRows, newIcon to imageUrl,
 * bigNewIcon to isFullSpan and deeplinkUrl to deepLink; only id is declared non-null.
 */
data class CategoryOldNetworkData(
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("id") val id: String,
    @SerializedName("isAlcohol") val isAlcohol: Boolean?,
    @SerializedName("subcategories") val subcategories: List<CategoryOldNetworkData>?,
    @SerializedName("numberOfRowsCategories") val numberOfCategoryRows: Int?,
    @SerializedName("newIcon") val imageUrl: String?,
    @SerializedName("bigNewIcon") val isFullSpan: Boolean?,
    @SerializedName("condition") val condition: String?,
    @SerializedName("deeplinkUrl") val deepLink: String?
)
