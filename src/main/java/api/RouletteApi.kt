/*
 * Spins a roulette by id and buys attempts; the purchase reply is parsed as Any, and its leading
 * slash roots that path at the host.
 */
package api

import app.roulette4.RouletteSpinResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.POST
import retrofit2.http.Path

interface RouletteApi {

    @POST("game/roulette/{id}")
    fun getRoulette(@Path("id") id: String): Single<RouletteSpinResult>

    @POST("/game/roulette/{id}/buy/attempts/")
    fun buyAttempts(@Path("id") id: String): Single<Any>
}
