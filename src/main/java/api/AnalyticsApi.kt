/*
 * Posts one analytics event as the JSON request body and keeps no reply data.
 */
package api

import app.sap.network.SapEventNetworkData
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {

    @POST("analytics/event")
    fun sendEvent(@Body event: SapEventNetworkData): Completable
}
