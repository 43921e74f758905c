package api

import app.bonus.network.ApplyBonusAvailabilityNetworkData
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
import bh.a_2
import bh.t_2
import app.annotations.n_2
import app.annotations.p_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import app.annotations.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {

    /**
     * The request object is sent as a query value converted to a string, not as a JSON body.
     */
    @POST("cart/confirmBonusProducts")
    fun confirmBonusProducts(@Query("applyBonusesToCartData") confirmBonusProductsData: ConfirmBonusProductsNetworkData): t_2<ApplyBonusAvailabilityNetworkData>

    @n_2("cart/promocode")
    @FormUrlEncoded
    fun applyPromoCode(@Field("promoCode")  promoCode: PromoCodeNetworkData?): t_2<CartNetworkData>

    @POST("cart/address")
    fun setCartAddress(@Query("addressdata") address: String): a_2

    @p_2("occ/api/cart/address/{addressId}")
    fun updateCartAddress(@Path("addressId") addressId: String): a_2

    /**
     * Same endpoint as addStampProduct; the form field name, product or stampProduct, selects the
     * operation.
     */
    @POST("cart/entry")
    @FormUrlEncoded
    fun addCartEntry(@Field("product") request: String): t_2<CartEntryUpdateResult>

    @POST("occ/api/cart/address/delivery")
    fun getDeliveryOptions(@Body address: CustomerAddressNetworkData): t_2<CustomerDeliveryAddressNetworkData>

    /**
     * Same DELETE path as removeCartEntries, which sends products and condition instead of
     * stampProducts.
     */
    @DELETE("cart/entry")
    fun removeCartEntry(@Query("stampProducts") request: String): t_2<CartEntryModificationsResponse>

    @GET("cart/bonusProducts")
    fun getBonusProducts(): t_2<BonusInfoCartNetworkData>

    @DELETE("cart/clearoutofstock")
    fun clearOutOfStock(): a_2

    @p_2("cart/promocode")
    @FormUrlEncoded
    fun updatePromoCode(@Field("promoCode")  promoCode: PromoCodeNetworkData?): t_2<CartNetworkData>

    @POST("cart/entry")
    @FormUrlEncoded
    fun addStampProduct(@Field("stampProduct") request: String): t_2<CartEntryUpdateResult>

    /**
     * shopId is an Int here, while other shop ids in these interfaces are strings.
     */
    @POST("occ/api/cart/address/pickup")
    fun setPickupShop(@Query("shopId") shopId: Int): a_2

    @DELETE("cart/clearall")
    fun clearCart(): a_2

    @GET("delivery-info/current")
    fun getDeliveryInfo(): t_2<CartInfoNetworkData>

    /**
     * Every parameter is a string, so page and pageSize must be formatted by the caller, for
     * example page "0" and pageSize "20".
     */
    @GET("occ/api/recommendations/alternatives")
    fun getAlternativeRecommendations(
        @Query("products") products: String,
        @Query("serviceType") serviceType: String,
        @Query("timeslotId") timeslotId: String,
        @Query("timeslotType") timeslotType: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String
    ): t_2<ProductLineNetworkData>

    /**
     * Carries no parameters and returns the whole recalculated cart.
     */
    @p_2("cart/recalculate")
    fun recalculateCart(): t_2<CartNetworkData>

    @POST("cart/setSpecialOrderAddressByPoint")
    fun setSpecialOrderAddressByPoint(@Query("posNavId") navId: String): a_2

    @DELETE("cart/entry")
    fun removeCartEntries(@Query("products") request: String, @Query("condition") condition: String):
        t_2<CartEntryModificationsResponse>
}
