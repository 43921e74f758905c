package api

import app.store2.ShopInfo
import app.store2.StoreDataList
import app.store2.StoreInformation
import bh.t_2
import app.annotations.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Store lookups. Region and services are passed as raw strings formatted by the caller.
 */
interface ShopApi {

    @GET("shops/byChannel/offline")
    fun getOfflineShopsByChannel(@Query("region") region: String): t_2<StoreDataList>

    @GET("shops/info")
    fun getShopInfo(@Query("services") services: String,
                    @Query("region") region: String): t_2<StoreInformation>

    /**
     * The path value is URL-encoded, so an id containing "/" stays one segment.
     */
    @GET("v3/shops/{id}")
    fun getShopById(@Path("id") navId: String): t_2<ShopInfo>
}
