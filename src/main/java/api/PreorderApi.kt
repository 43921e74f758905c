/*
 * Lists preorder banners; the leading slash resolves the path from the host root.
 */
package api

import io.reactivex.rxjava3.core.Single
import cyrazo.PreorderBannerNetworkData
import retrofit2.http.GET

interface PreorderApi {

    @GET("/preorder/banner")
    fun getPreorderBanners(): Single<List<PreorderBannerNetworkData>>
}
