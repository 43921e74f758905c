package api

import app.roulette4.RouletteSpinResult
import bh.t_2
import retrofit2.http.POST
import retrofit2.http.Path

interface RouletteApi {

    @POST("game/roulette/{id}")
    fun getRoulette(@Path("id") id: String): t_2<RouletteSpinResult>

    /**
     * Root-relative with a trailing slash. The response is untyped, so callers cannot rely on its
     * shape.
     */
    @POST("/game/roulette/{id}/buy/attempts/")
    fun buyAttempts(@Path("id") id: String): t_2<Any>
}
