package api

import app.network.config.SelteRelNetworkData
import bh.t_2
import app.annotations.GET

interface SelteRelApi {

    @GET("trusted_hosts")
    fun getSelteRel(): t_2<SelteRelNetworkData>
}
