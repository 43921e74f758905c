package app.network.model

import category.network.BannerNetworkData
import app.network2.ProductFilterCategoryNetworkData
import app.network2.ProductSortNetworkData

/**
 * The property categoryId is bound to the key categoryCode, not categoryId. Every field is
 * nullable with no default, so all thirteen must be passed; responseBreadcrumbs is untyped as
 * List<Any>.
 */
data class CatalogProductsNetworkData(
    @le.b_2("results") var results: List<ProductFullNetworkData>?,
    @le.b_2("sorts") var sorts: List<ProductSortNetworkData>?,
    @le.b_2("pagination") var pagination: PaginationNetworkData?,
    @le.b_2("currentQuery") var currentQuery: CurrentQueryNetworkData?,
    @le.b_2("responseBreadcrumbs") var responseBreadcrumbs: List<Any>?,
    @le.b_2("facets") var facets: List<ProductFilterCategoryNetworkData>?,
    @le.b_2("categoryFacets") var categoryFacets: List<CategoryFacetNetworkData>?,
    @le.b_2("freeTextSearch") var freeTextSearch: String?,
    @le.b_2("h1Seo") var h1Seo: String?,
    @le.b_2("h1SeoMobile") var h1SeoMobile: String?,
    @le.b_2("restrictions") var restrictions: RestrictionsNetworkData?,
    @le.b_2("categoryCode") var categoryId: String?,
    @le.b_2("banners") var banners: List<BannerNetworkData>?
)
