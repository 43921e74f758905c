package api

import bh.a_2
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Records the user's age confirmation on the server.
 */
interface Confirm18PlusApi {

    /**
     * The Boolean is sent through toString, as "true" or "false".
     */
    @POST("confirm18plus")
    fun confirmAdult(@Query("confirm18plus") isAdult: Boolean): a_2
}
