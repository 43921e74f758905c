/*
 * Delivery and pickup scheduling: lists available fast, shop_cc, shop_cc_preorder and warehouse
 * timeslots, fetches slot details, finds shops, areas, delivery types and channels, and sets
 * delivery info or creates a slot. List calls use timeslots/ paths and wrap their list in
 * ApiResponse. Detail calls use timeslot/ paths and take slot ids as JSON text in a json query of
 * a POST. The ShopsByPointNetworkData alias for TimeslotsNetworkData is local to this file.
 */
package api

import app.anniversary.description.ShopTimeslotsNetworkData
import availability.AvailableFastTimeSlotsRequestNetworkData
import availability.AvailableWarehouseTimeSlotsRequestNetworkData
import app.checkout.network.ApiResponse
import app.checkout.network.AvailableTimeslotsNetworkData
import app.checkout.network.ChannelsByRegionCodeNetworkData
import app.checkout.network.TimeslotsNetworkData as ShopsByPointNetworkData
import app.timeslots.network.SpecialTimeslotsNetworkData
import app.timeslots.network.UnavailableProductsByTimeSlotsNetworkData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import network.delivery.DeliveryTypeNetworkData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TimeslotApi {
    @POST("timeslots/shop_fast/list/available")
    fun getFastTimeslots(@Body fastTimeSlotsRequest: AvailableFastTimeSlotsRequestNetworkData): Single<ApiResponse<List<AvailableTimeslotsNetworkData>>>

    @POST("timeslot/shop_cc/details")
    fun getShopCcDetails(@Query("json") timeslotIdsByJsonFormat: String): Single<ShopTimeslotsNetworkData>

    @POST("timeslot/shop_cc_preorder/details")
    fun getShopCcPreorderDetails(@Query("json") timeslotIdsByJsonFormat: String): Single<ShopTimeslotsNetworkData>

    @GET("timeslots/shop_cc_preorder/list/available")
    fun getShopCcPreorderTimeslots(@Query("shop_id") shopId: String): Single<ApiResponse<List<AvailableTimeslotsNetworkData>>>

    @GET("timeslots/shop_cc/list/available")
    fun getShopCcTimeslots(@Query("shop_id") shopId: String): Single<ApiResponse<List<AvailableTimeslotsNetworkData>>>

    /**
     * lat and lng are nullable; passing null drops them, leaving only the sale channel path
     * segment.
     */
    @GET("shops/byPoint/{sale_channel}")
    fun getShopsByPoint(@Path("sale_channel") saleChannel: String,
                        @Query("lat") lat: Double?,
                        @Query("lng") lng: Double?): Single<ShopsByPointNetworkData>

    /**
     * The Kotlin parameter is lng but the query key is lon, as in getAreasByCoords;
     * getShopsByPoint uses lng for both.
     */
    @GET("deliveryTypes")
    fun getDeliveryTypes(@Query("lat") lat: Double,
                         @Query("lon") lng: Double): Single<List<DeliveryTypeNetworkData>>

    @GET("timeslot/getareasbycoords")
    fun getAreasByCoords(@Query("lat") lat: Double,
                         @Query("lon") lng: Double): Single<List<DeliveryTypeNetworkData>>

    @GET("channels/{regionCode}")
    fun getChannels(@Path("regionCode") regionCode: String): Single<ChannelsByRegionCodeNetworkData>

    @GET("special/timeslots")
    fun getSpecialTimeslots(@Query("shopIndex") shopIndex: String): Single<List<SpecialTimeslotsNetworkData>>

    /**
     * The leading slash resolves this path from the host root, and TIMESLOT is a fixed literal
     * segment, not a placeholder.
     */
    @POST("/timeslot/TIMESLOT/details")
    fun getTimeslotDetails(@Query("json") timeslotIdsByJsonFormat: String): Single<UnavailableProductsByTimeSlotsNetworkData>

    @POST("timeslots/warehouse_timeslot/list/available")
    fun getWarehouseTimeslots(@Body requestData: AvailableWarehouseTimeSlotsRequestNetworkData): Single<ApiResponse<List<AvailableTimeslotsNetworkData>>>

    @POST("timeslot/warehouse_timeslot/details")
    fun getWarehouseTimeslotDetails(@Query("json") timeslotIdsByJsonFormat: String): Single<UnavailableProductsByTimeSlotsNetworkData>

    /**
     * slotId is an Int and shopId a String; only areaCode may be null, and it is then left out,
     * while priceAreaCode is always sent.
     */
    @POST("delivery-info/{channel}")
    fun setDeliveryInfo(@Path("channel") channel: String,
                        @Query("slotId") slotId: Int,
                        @Query("shopId") shopId: String,
                        @Query("areaCode") areaCode: String?,
                        @Query("priceAreaCode") priceAreaCode: String): Completable

    /**
     * dateFrom and dateTo are strings sent as given, so their format is up to the caller;
     * warehouseId goes out under the query key warehouseCode.
     */
    @POST("timeslot")
    fun createTimeslot(@Query("areaCode") areaCode: String?,
                       @Query("dateFrom") dateFrom: String,
                       @Query("dateTo") dateTo: String,
                       @Query("warehouseCode") warehouseId: String): Completable
}
