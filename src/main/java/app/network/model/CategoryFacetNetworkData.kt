package app.network.model

/**
 * Facets nest through subcategories; code is the only non-null field.
 */
data class CategoryFacetNetworkData(
    @le.b_2("code") var code: String,
    @le.b_2("name") var name: String?,
    @le.b_2("url") var url: String?,
    @le.b_2("urlApi") var urlApi: String?,
    @le.b_2("count") var count: Int?,
    @le.b_2("selected") var selected: Boolean?,
    @le.b_2("subcategories") var subcategories: List<CategoryFacetNetworkData>?
)
