/*
 * Calls on the server-side cart: entries, promo codes, bonuses, addresses and pickup shop,
 * delivery info, recalculation and alternative product recommendations. Several calls answer the
 * whole updated cart as CartNetworkData, so a caller can refresh from the reply instead of calling
 * getItems again. Some paths start with occ/api and others do not, but none has a leading slash,
 * so all resolve under the base URL.
 */
package api

import app.bonus.network.ApplyBonusAvailabilityNetworkData
import app.bonus.network.BonusAvailabilityNetworkData
import app.bonus.network.BonusInfoCartNetworkData
import app.bonus.network.ConfirmBonusProductsNetworkData
import app.cart.network.CartEntryModificationsResponse
import app.cart.network.CartEntryUpdateResult
import app.cart.network.CartNetworkData
import app.cart.network.CustomerAddressNetworkData
import app.cart.network.PromoCodeNetworkData
import app.checkout.network.CartInfoNetworkData
import app.checkout.network.CustomerDeliveryAddressNetworkData
import app.network2.ProductLineNetworkData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {

    /**
     * The confirmation object goes in as a query parameter, not a body, so it travels in the URL
     * as its string form.
     */
    @POST("cart/confirmBonusProducts")
    fun confirmBonusProducts(@Query("applyBonusesToCartData") confirmBonusProductsData: ConfirmBonusProductsNetworkData): Single<ApplyBonusAvailabilityNetworkData>

    /**
     * Form-encoded PATCH; a null promo code leaves the promoCode field out of the form.
     */
    @PATCH("cart/promocode")
    @FormUrlEncoded
    fun applyPromoCode(@Field("promoCode")  promoCode: PromoCodeNetworkData?): Single<CartNetworkData>

    /**
     * The address travels as one string in the addressdata query parameter, not as a JSON body the
     * way getDeliveryOptions sends it.
     */
    @POST("cart/address")
    fun setCartAddress(@Query("addressdata") address: String): Completable

    @PUT("occ/api/cart/address/{addressId}")
    fun updateCartAddress(@Path("addressId") addressId: String): Completable

    /**
     * POST cart/entry is shared with addStampProduct; the form field name, product or
     * stampProduct, is what tells the two requests apart.
     */
    @POST("cart/entry")
    @FormUrlEncoded
    fun addCartEntry(@Field("product") request: String): Single<CartEntryUpdateResult>

    @POST("occ/api/cart/address/delivery")
    fun getDeliveryOptions(@Body address: CustomerAddressNetworkData): Single<CustomerDeliveryAddressNetworkData>

    /**
     * DELETE cart/entry is shared with removeCartEntries; this one sends stampProducts, that one
     * products plus condition.
     */
    @DELETE("cart/entry")
    fun removeCartEntry(@Query("stampProducts") request: String): Single<CartEntryModificationsResponse>

    @GET("cart/bonusProducts")
    fun getBonusProducts(): Single<BonusInfoCartNetworkData>

    @DELETE("cart/clearoutofstock")
    fun clearOutOfStock(): Completable

    /**
     * Same field, null handling and reply as applyPromoCode, but sent with PUT.
     */
    @PUT("cart/promocode")
    @FormUrlEncoded
    fun updatePromoCode(@Field("promoCode")  promoCode: PromoCodeNetworkData?): Single<CartNetworkData>

    @POST("cart/entry")
    @FormUrlEncoded
    fun addStampProduct(@Field("stampProduct") request: String): Single<CartEntryUpdateResult>

    @POST("occ/api/cart/address/pickup")
    fun setPickupShop(@Query("shopId") shopId: Int): Completable

    @DELETE("cart/clearall")
    fun clearCart(): Completable

    @GET("delivery-info/current")
    fun getDeliveryInfo(): Single<CartInfoNetworkData>

    /**
     * All six values, page and pageSize included, are strings added to the query as given, and
     * none is nullable, so each is always sent.
     */
    @GET("occ/api/recommendations/alternatives")
    fun getAlternativeRecommendations(
        @Query("products") products: String,
        @Query("serviceType") serviceType: String,
        @Query("timeslotId") timeslotId: String,
        @Query("timeslotType") timeslotType: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String
    ): Single<ProductLineNetworkData>

    @GET("cart")
    fun getItems(): Single<CartNetworkData>

    /** Whether the user's bonuses can be spent on the cart now, how many, and whether they are spent. */
    @GET("cart/bonuses")
    fun getBonuses(): Single<BonusAvailabilityNetworkData>

    /** Spends the user's bonuses on the cart ([apply] true) or takes them off it; it answers the new availability. */
    @PUT("cart/bonuses")
    fun applyBonuses(@Query("apply") apply: Boolean): Single<BonusAvailabilityNetworkData>

    @PUT("cart/recalculate")
    fun recalculateCart(): Single<CartNetworkData>

    @POST("cart/setSpecialOrderAddressByPoint")
    fun setSpecialOrderAddressByPoint(@Query("posNavId") navId: String): Completable

    @DELETE("cart/entry")
    fun removeCartEntries(@Query("products") request: String, @Query("condition") condition: String):
        Single<CartEntryModificationsResponse>
}
