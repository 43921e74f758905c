/*
 * Tells the server whether the user confirmed being an adult, as a boolean query.
 */
package api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.POST
import retrofit2.http.Query

interface Confirm18PlusApi {

    @POST("confirm18plus")
    fun confirmAdult(@Query("confirm18plus") isAdult: Boolean): Completable
}
