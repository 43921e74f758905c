package api

import app.network.config.SelteRelNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface SelteRelApi {

    @GET("trusted_hosts")
    fun getSelteRel(): Single<SelteRelNetworkData>
}
