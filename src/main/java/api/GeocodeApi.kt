/*
 * Forward geocoding where every argument is a required query parameter, including the API key,
 * which therefore travels in the URL, the format, the area restriction and the result limit.
 */
package api

import app.geo.GeoResponseNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeApi {

    @GET("geocode")
    fun geocode(@Query("geocode") search: String,
                @Query("apikey") apiKey: String,
                @Query("format") format: String,
                @Query("rspn") restrictArea: String,
                @Query("results") limit: Int,
                @Query("kind") kind: String): Single<GeoResponseNetworkData>
}
