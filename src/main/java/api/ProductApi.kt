package api

import app.network.model.CatalogProductsNetworkData
import app.network.model.ProductFullNetworkData
import app.network.model.RatingsOnPointsNetworkData
import app.network2.CatalogProductsOldNetworkData
import app.network2.ProductLineNetworkData
import app.search.network.SearchAssistantInfoNetworkData

interface ProductApi {

    /**
     * searchText is sent under the key st; shuffle and productsSize are passed alongside it.
     */
    @nk.f_2("products/search/autocomplete")
    fun searchAutocomplete(
        @nk.t_2("st") searchText: String,
        @nk.t_2("shuffle") shuffle: Boolean,
        @nk.t_2("productsSize") productsSize: Int,
    ): bh.t_2<SearchAssistantInfoNetworkData>

    /**
     * The caller supplies the whole relative path, and nothing is put in front of it.
     */
    @nk.f_2("{path}")
    fun getPageByPath(
        @nk.s_2("path", encoded = true) path: String,
        @nk.t_2("currentPage") currentPage: Int?,
        @nk.t_2("pageSize") pageSize: Int?,
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
        @nk.t_2("code") code: String,
        @nk.t_2("condition") condition: String,
        @nk.t_2("digineticaEnabled") digineticaEnabled: Boolean?,
    ): bh.t_2<CatalogProductsOldNetworkData>

    /**
     * Uses the same path placeholder as getPageByPath, but under the occ/api/ prefix. currentPage
     * is sent under the key page.
     */
    @nk.f_2("occ/api/{path}")
    fun searchByOccPath(
        @nk.s_2("path", encoded = true) path: String,
        @nk.t_2("facets") facets: String,
        @nk.t_2("sortService") sortService: String,
        @nk.t_2("page") currentPage: Int?,
        @nk.t_2("pageSize") pageSize: Int?,
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
        @nk.t_2("code") code: String,
        @nk.t_2("sort") sort: String,
    ): bh.t_2<CatalogProductsNetworkData>

    /**
     * queryUrl is sent under the key freeText, and currentPage under page.
     */
    @nk.f_2("occ/api/search")
    fun searchProducts(
        @nk.t_2("freeText") queryUrl: String,
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
        @nk.t_2("facets") facets: String,
        @nk.t_2("page") currentPage: Int?,
        @nk.t_2("pageSize") pageSize: Int?,
        @nk.t_2("sort") sort: String,
        @nk.t_2("searchService") searchService: String,
    ): bh.t_2<CatalogProductsNetworkData>

    /**
     * The Kotlin name condition maps to the key conditionCode.
     */
    @nk.f_2("occ/api/products/{productCode}")
    fun getProductDetails(
        @nk.s_2("productCode") productCode: String,
        @nk.t_2("conditionCode") condition: String,
    ): bh.t_2<ProductFullNetworkData>

    @nk.f_2("products/{productCode}/ratingsOnPoints")
    fun getProductRatings(
        @nk.s_2("productCode") productCode: String
    ): bh.t_2<RatingsOnPointsNetworkData>

    @nk.e_2
    @nk.o_2("products/{productCode}/review")
    fun postReview(
        @nk.s_2("productCode") productCode: String,
        @nk.c_2("review") review: String
    ): bh.a_2

    /**
     * Paging values here are Strings, unlike the Int? paging of the search calls.
     */
    @nk.f_2("occ/api/recommendations/related")
    fun getRelatedRecommendations(
        @nk.t_2("product") product: String,
        @nk.t_2("serviceType") serviceType: String,
        @nk.t_2("timeslotId") timeslotId: String,
        @nk.t_2("timeslotType") timeslotType: String,
        @nk.t_2("page") page: String,
        @nk.t_2("pageSize") pageSize: String,
    ): bh.t_2<ProductLineNetworkData>

    /**
     * showOutOfStock is sent under the key showAll, and all ids travel as one String value.
     */
    @nk.f_2("productline/sku/list")
    fun getSkuList(
        @nk.t_2("product") productIds: String,
        @nk.t_2("showAll") showOutOfStock: Boolean,
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
    ): bh.t_2<ProductLineNetworkData>

    /**
     * productIds is sent under the key productCodes as a single String.
     */
    @nk.f_2("occ/api/prerender")
    fun getPrerenderedProducts(
        @nk.t_2("productCodes") productIds: String,
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
    ): bh.t_2<ProductLineNetworkData>

    /**
     * Shares its path with getFavoritePage, addFavorite and removeFavorite. This variant sends no
     * paging keys.
     */
    @nk.f_2("collection/favorite")
    fun getFavoriteList(
        @nk.t_2("showPreOrder") showPreOrder: Boolean
    ): bh.t_2<CatalogProductsOldNetworkData>

    @nk.f_2("collection/favorite")
    fun getFavoritePage(
        @nk.t_2("showPreOrder") showPreOrder: Boolean,
        @nk.t_2("pageNumber") pageNumber: Int,
        @nk.t_2("pageSize") pageSize: Int,
    ): bh.t_2<CatalogProductsOldNetworkData>

    /**
     * addFavorite and removeFavorite differ only in their annotation, and both send productCode
     * under the same key.
     */
    @nk.p_2("collection/favorite")
    fun addFavorite(
        @nk.t_2("productCode") productCode: String
    ): bh.a_2

    @nk.b_2("collection/favorite")
    fun removeFavorite(
        @nk.t_2("productCode") productCode: String
    ): bh.a_2

    @nk.e_2
    @nk.o_2("products/reviews/likes")
    fun setReviewLike(
        @nk.c_2("reviewId") reviewId: String,
        @nk.c_2("isLike") isLike: Boolean,
    ): bh.a_2
}
