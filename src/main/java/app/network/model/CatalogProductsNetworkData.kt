/*
 * Models one catalog listing response as Gson reads it: product results, sort options, pagination,
 * the current query, filter facets, nested category facets, SEO headings, restrictions and
 * banners. Every field is nullable, so a section missing from the JSON arrives as null rather than
 * as an empty list.
 */
package app.network.model

import category.network.BannerNetworkData
import app.network2.ProductFilterCategoryNetworkData
import app.network2.ProductSortNetworkData

/**
 * The JSON key categoryCode fills the property categoryId, so renaming either side breaks the
 * mapping. The responseBreadcrumbs elements are typed Any, so they keep whatever generic shape
 * Gson gives them.
 */
data class CatalogProductsNetworkData(
    @com.google.gson.annotations.SerializedName("results") var results: List<ProductFullNetworkData>?,
    @com.google.gson.annotations.SerializedName("sorts") var sorts: List<ProductSortNetworkData>?,
    @com.google.gson.annotations.SerializedName("pagination") var pagination: PaginationNetworkData?,
    @com.google.gson.annotations.SerializedName("currentQuery") var currentQuery: CurrentQueryNetworkData?,
    @com.google.gson.annotations.SerializedName("responseBreadcrumbs") var responseBreadcrumbs: List<Any>?,
    @com.google.gson.annotations.SerializedName("facets") var facets: List<ProductFilterCategoryNetworkData>?,
    @com.google.gson.annotations.SerializedName("categoryFacets") var categoryFacets: List<CategoryFacetNetworkData>?,
    @com.google.gson.annotations.SerializedName("freeTextSearch") var freeTextSearch: String?,
    @com.google.gson.annotations.SerializedName("h1Seo") var h1Seo: String?,
    @com.google.gson.annotations.SerializedName("h1SeoMobile") var h1SeoMobile: String?,
    @com.google.gson.annotations.SerializedName("restrictions") var restrictions: RestrictionsNetworkData?,
    @com.google.gson.annotations.SerializedName("categoryCode") var categoryId: String?,
    @com.google.gson.annotations.SerializedName("banners") var banners: List<BannerNetworkData>?
)
