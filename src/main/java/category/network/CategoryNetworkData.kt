/*
 * Recursive Gson model of a category node: subcategories nests the same type to any depth, and
 * banners holds BannerNetworkData entries.
 */
package category.network

import com.google.gson.annotations.SerializedName

/**
 * Only id, name and urlApi are declared non-null; every other field, including the child list, is
 * nullable, so a leaf node may carry a null subcategories rather than an empty list.
 */
data class CategoryNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String?,
    @SerializedName("urlApi") val urlApi: String,
    @SerializedName("subcategories") val subcategories: List<CategoryNetworkData>?,
    @SerializedName("bigNewIcon") val bigNewIcon: Boolean?,
    @SerializedName("numberOfRowsCategories") val numberOfRowsCategories: Int?,
    @SerializedName("selected") val selected: Boolean?,
    @SerializedName("isAlcohol") val isAlcohol: Boolean?,
    @SerializedName("condition") val condition: String?,
    @SerializedName("selectedImage") val selectedImage: String?,
    @SerializedName("unSelectedImage") val unSelectedImage: String?,
    @SerializedName("newIcon") val newIcon: String?,
    @SerializedName("banners") val banners: List<BannerNetworkData>?
)
