/*
 * Retrofit contract that lists regions and posts a chosen region code, the post returning no body.
 */
package api

import app.geo.RegionsNetworkData

interface RegionApi {

    @retrofit2.http.GET("regions")
    fun getRegions(): io.reactivex.rxjava3.core.Single<RegionsNetworkData>

    @retrofit2.http.POST("region/{regionCode}")
    fun postRegion(
        @retrofit2.http.Path("regionCode") regionCode: String,
    ): io.reactivex.rxjava3.core.Completable
}
