package api

import app.geo.GeoResponseNetworkData
import bh.t_2
import app.annotations.GET
import retrofit2.http.Query

interface GeocodeApi {

    /**
     * The API key goes in the query string on every call. results caps how many matches are
     * returned.
     */
    @GET("geocode")
    fun geocode(@Query("geocode") search: String,
                @Query("apikey") apiKey: String,
                @Query("format") format: String,
                @Query("rspn") restrictArea: String,
                @Query("results") limit: Int,
                @Query("kind") kind: String): t_2<GeoResponseNetworkData>
}
