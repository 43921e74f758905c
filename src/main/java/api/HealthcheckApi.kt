package api

import bh.a_2
import app.annotations.GET

/**
 * Only success or failure matters; the body is not read.
 */
interface HealthcheckApi {

    @GET("healthcheck")
    fun checkHealth(): a_2
}
