/*
 * Describes a category facet node; subcategories holds more nodes of the same type, so facets form
 * a tree of any depth.
 */
package app.network.model

/**
 * Only code is declared non-nullable; count, selected and subcategories may be null when the JSON
 * leaves them out.
 */
data class CategoryFacetNetworkData(
    @com.google.gson.annotations.SerializedName("code") var code: String,
    @com.google.gson.annotations.SerializedName("name") var name: String?,
    @com.google.gson.annotations.SerializedName("url") var url: String?,
    @com.google.gson.annotations.SerializedName("urlApi") var urlApi: String?,
    @com.google.gson.annotations.SerializedName("count") var count: Int?,
    @com.google.gson.annotations.SerializedName("selected") var selected: Boolean?,
    @com.google.gson.annotations.SerializedName("subcategories") var subcategories: List<CategoryFacetNetworkData>?
)
