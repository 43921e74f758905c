/*
 * Holds one catalog listing response as Gson reads it: a page of products, filter facets, sort
 * options, the category hierarchy, listing header text, banner and paging totals. Every field is
 * nullable, so a key absent from the JSON leaves that field null.
 */
package app.network2

import app.anniversary.description.ImageNetworkData
import category.network.CategoryOldNetworkData
import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from property names here, for example "facets" fills filterCategories and
 * "name" fills collectionName.
 */
data class CatalogProductsOldNetworkData(
    @SerializedName("products")
    val productsList: List<ProductShortNetworkData>?,
    @SerializedName("facets")
    val filterCategories: List<ProductFilterCategoryNetworkData>?,
    @SerializedName("sorts")
    val sorts: List<ProductSortNetworkData>?,
    @SerializedName("hierarchy")
    val category: CategoryOldNetworkData?,
    @SerializedName("categoryCode")
    val categoryId: String?,
    @SerializedName("name")
    val collectionName: String?,
    @SerializedName("listingTitle")
    val title: String?,
    @SerializedName("listingDescription")
    val description: String?,
    @SerializedName("listingBanner")
    val bannerImage: ImageNetworkData?,
    @SerializedName("listingBannerGradient")
    val showGradient: Boolean?,
    @SerializedName("pagination")
    val paginationInfoNetworkData: PaginationInfoNetworkData?
)
