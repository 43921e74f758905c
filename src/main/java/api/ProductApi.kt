/*
 * Declares the Retrofit contract for catalog, search, product detail, review, recommendation and
 * favorites requests; Retrofit builds the implementation, and each method's annotations define one
 * HTTP request. Reads return an RxJava Single and writes a Completable, so no request is sent
 * until something subscribes, and each subscription sends its own request. Query arguments given
 * as null are left out of the URL, which is how the optional paging arguments work. Endpoints
 * under occ/api return CatalogProductsNetworkData, while getPageByPath and the favorites calls
 * return CatalogProductsOldNetworkData, so the result model depends on which endpoint the caller
 * picks.
 */
package api

import app.network.model.CatalogProductsNetworkData
import app.network.model.ProductFullNetworkData
import app.network.model.RatingsOnPointsNetworkData
import app.network2.CatalogProductsOldNetworkData
import app.network2.ProductLineNetworkData
import app.search.network.SearchAssistantInfoNetworkData

interface ProductApi {

    /**
     * Sends the typed text as st, with shuffle and productsSize passed through unchanged.
     */
    @retrofit2.http.GET("products/search/autocomplete")
    fun searchAutocomplete(
        @retrofit2.http.Query("st") searchText: String,
        @retrofit2.http.Query("shuffle") shuffle: Boolean,
        @retrofit2.http.Query("productsSize") productsSize: Int,
    ): io.reactivex.rxjava3.core.Single<SearchAssistantInfoNetworkData>

    /**
     * With encoded = true the path goes into the URL as given, so slashes in it stay path
     * separators and any escaping must already be done; a null currentPage or pageSize drops that
     * parameter.
     */
    @retrofit2.http.GET("{path}")
    fun getPageByPath(
        @retrofit2.http.Path("path", encoded = true) path: String,
        @retrofit2.http.Query("currentPage") currentPage: Int?,
        @retrofit2.http.Query("pageSize") pageSize: Int?,
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
        @retrofit2.http.Query("code") code: String,
        @retrofit2.http.Query("condition") condition: String,
        @retrofit2.http.Query("digineticaEnabled") digineticaEnabled: Boolean?,
    ): io.reactivex.rxjava3.core.Single<CatalogProductsOldNetworkData>

    /**
     * Paging is sent as page here, not as currentPage as in getPageByPath; the path is likewise
     * inserted unescaped after occ/api/.
     */
    @retrofit2.http.GET("occ/api/{path}")
    fun searchByOccPath(
        @retrofit2.http.Path("path", encoded = true) path: String,
        @retrofit2.http.Query("facets") facets: String,
        @retrofit2.http.Query("sortService") sortService: String,
        @retrofit2.http.Query("page") currentPage: Int?,
        @retrofit2.http.Query("pageSize") pageSize: Int?,
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
        @retrofit2.http.Query("code") code: String,
        @retrofit2.http.Query("sort") sort: String,
    ): io.reactivex.rxjava3.core.Single<CatalogProductsNetworkData>

    /**
     * The queryUrl argument travels as the freeText query parameter.
     */
    @retrofit2.http.GET("occ/api/search")
    fun searchProducts(
        @retrofit2.http.Query("freeText") queryUrl: String,
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
        @retrofit2.http.Query("facets") facets: String,
        @retrofit2.http.Query("page") currentPage: Int?,
        @retrofit2.http.Query("pageSize") pageSize: Int?,
        @retrofit2.http.Query("sort") sort: String,
        @retrofit2.http.Query("searchService") searchService: String,
    ): io.reactivex.rxjava3.core.Single<CatalogProductsNetworkData>

    /**
     * The condition argument goes out as conditionCode, while getPageByPath sends its own as
     * condition.
     */
    @retrofit2.http.GET("occ/api/products/{productCode}")
    fun getProductDetails(
        @retrofit2.http.Path("productCode") productCode: String,
        @retrofit2.http.Query("conditionCode") condition: String,
    ): io.reactivex.rxjava3.core.Single<ProductFullNetworkData>

    @retrofit2.http.GET("products/{productCode}/ratingsOnPoints")
    fun getProductRatings(
        @retrofit2.http.Path("productCode") productCode: String
    ): io.reactivex.rxjava3.core.Single<RatingsOnPointsNetworkData>

    /**
     * Form-encoded: the review text goes in the request body as the review field, and the
     * Completable reports only success or failure.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("products/{productCode}/review")
    fun postReview(
        @retrofit2.http.Path("productCode") productCode: String,
        @retrofit2.http.Field("review") review: String
    ): io.reactivex.rxjava3.core.Completable

    /**
     * page and pageSize are strings on this endpoint; a null timeslotId or timeslotType leaves
     * that parameter out.
     */
    @retrofit2.http.GET("occ/api/recommendations/related")
    fun getRelatedRecommendations(
        @retrofit2.http.Query("product") product: String,
        @retrofit2.http.Query("serviceType") serviceType: String,
        @retrofit2.http.Query("timeslotId") timeslotId: String?,
        @retrofit2.http.Query("timeslotType") timeslotType: String?,
        @retrofit2.http.Query("page") page: String,
        @retrofit2.http.Query("pageSize") pageSize: String,
    ): io.reactivex.rxjava3.core.Single<ProductLineNetworkData>

    /**
     * showOutOfStock is sent as showAll; productIds goes as a single product parameter, so any
     * joining of several ids is left to the caller.
     */
    @retrofit2.http.GET("productline/sku/list")
    fun getSkuList(
        @retrofit2.http.Query("product") productIds: String,
        @retrofit2.http.Query("showAll") showOutOfStock: Boolean,
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
    ): io.reactivex.rxjava3.core.Single<ProductLineNetworkData>

    @retrofit2.http.GET("occ/api/prerender")
    fun getPrerenderedProducts(
        @retrofit2.http.Query("productCodes") productIds: String,
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
    ): io.reactivex.rxjava3.core.Single<ProductLineNetworkData>

    /**
     * Same path as getFavoritePage but without paging; the paged variant names its index
     * pageNumber rather than page or currentPage.
     */
    @retrofit2.http.GET("collection/favorite")
    fun getFavoriteList(
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean
    ): io.reactivex.rxjava3.core.Single<CatalogProductsOldNetworkData>

    @retrofit2.http.GET("collection/favorite")
    fun getFavoritePage(
        @retrofit2.http.Query("showPreOrder") showPreOrder: Boolean,
        @retrofit2.http.Query("pageNumber") pageNumber: Int,
        @retrofit2.http.Query("pageSize") pageSize: Int,
    ): io.reactivex.rxjava3.core.Single<CatalogProductsOldNetworkData>

    /**
     * PUT adds and the DELETE below removes on the same path, both keyed by the productCode query
     * parameter rather than the path.
     */
    @retrofit2.http.PUT("collection/favorite")
    fun addFavorite(
        @retrofit2.http.Query("productCode") productCode: String
    ): io.reactivex.rxjava3.core.Completable

    @retrofit2.http.DELETE("collection/favorite")
    fun removeFavorite(
        @retrofit2.http.Query("productCode") productCode: String
    ): io.reactivex.rxjava3.core.Completable

    /**
     * isLike is sent as the text form of the Boolean in the form body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("products/reviews/likes")
    fun setReviewLike(
        @retrofit2.http.Field("reviewId") reviewId: String,
        @retrofit2.http.Field("isLike") isLike: Boolean,
    ): io.reactivex.rxjava3.core.Completable
}
