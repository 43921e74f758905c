package category.network

import le.b_2

/**
 * Only id, name and urlApi are non-null. subcategories nests this same type, so the hierarchy can
 * be any depth.
 */
data class CategoryNetworkData(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("url") val url: String?,
    @b_2("urlApi") val urlApi: String,
    @b_2("subcategories") val subcategories: List<CategoryNetworkData>?,
    @b_2("bigNewIcon") val bigNewIcon: Boolean?,
    @b_2("numberOfRowsCategories") val numberOfRowsCategories: Int?,
    @b_2("selected") val selected: Boolean?,
    @b_2("isAlcohol") val isAlcohol: Boolean?,
    @b_2("condition") val condition: String?,
    @b_2("selectedImage") val selectedImage: String?,
    @b_2("unSelectedImage") val unSelectedImage: String?,
    @b_2("newIcon") val newIcon: String?,
    @b_2("banners") val banners: List<BannerNetworkData>?
)
