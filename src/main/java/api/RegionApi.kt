package api

import app.geo.RegionsNetworkData

interface RegionApi {

    @nk.f_2("regions")
    fun getRegions(): bh.t_2<RegionsNetworkData>

    /**
     * The region code is carried only in the path, and no other value is sent.
     */
    @nk.o_2("region/{regionCode}")
    fun postRegion(
        @nk.s_2("regionCode") regionCode: String,
    ): bh.a_2
}
