package category.network

import le.b_2

/**
 * Property names differ from annotation keys: newIcon maps to imageUrl, bigNewIcon to isFullSpan,
 * and numberOfRowsCategories to numberOfCategoryRows.
 */
data class CategoryOldNetworkData(
    @b_2("name") val name: String?,
    @b_2("url") val url: String?,
    @b_2("id") val id: String,
    @b_2("isAlcohol") val isAlcohol: Boolean?,
    @b_2("subcategories") val subcategories: List<CategoryOldNetworkData>?,
    @b_2("numberOfRowsCategories") val numberOfCategoryRows: Int?,
    @b_2("newIcon") val imageUrl: String?,
    @b_2("bigNewIcon") val isFullSpan: Boolean?,
    @b_2("condition") val condition: String?,
    @b_2("deeplinkUrl") val deepLink: String?
)
