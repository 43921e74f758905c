/*
 * Checks server health; success or failure is all the Completable reports.
 */
package api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET

interface HealthcheckApi {

    @GET("healthcheck")
    fun checkHealth(): Completable
}
