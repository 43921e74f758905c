package api

import bh.t_2
import cyrazo.CyraZoNetworkData
import app.annotations.GET

interface PreorderApi {

    /**
     * The leading slash resolves against the host root.
     */
    @GET("/preorder/banner")
    fun getCyraZo(): t_2<List<CyraZoNetworkData>>
}
