/*
 * Finds shops: offline shops for a region, shop info filtered by services and region, and one shop
 * by id; a null region or services value is left out of the query.
 */
package api

import app.store2.ShopInfo
import app.store2.StoreDataList
import app.store2.StoreInformation
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    @GET("shops/byChannel/offline")
    fun getOfflineShopsByChannel(@Query("region") region: String?): Single<StoreDataList>

    @GET("shops/info")
    fun getShopInfo(@Query("services") services: String?,
                    @Query("region") region: String?): Single<StoreInformation>

    @GET("v3/shops/{id}")
    fun getShopById(@Path("id") navId: String): Single<ShopInfo>
}
