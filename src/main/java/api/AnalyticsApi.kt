package api

import app.sap.network.SapEventNetworkData
import bh.a_2
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends a single analytics event per call; batching is left to callers.
 */
interface AnalyticsApi {

    @POST("analytics/event")
    fun sendEvent(@Body event: SapEventNetworkData): a_2
}
