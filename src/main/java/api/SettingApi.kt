package api

import cart.promo.CartPromoNetworkData
import app.network.config.BannerNetworkData
import app.network.config.NotificationsTokenRegistrationRequestParams
import app.network.config.SplashConfigsNetworkData
import app.update2.UpdateVersionInfoNetworkData
import bh.a_2
import bh.t_2
import feedback2.FeedbackBannerNetworkData
import app.annotations.n_2
import partner.network.TransferActiveProgramNetworkData
import retrofit2.http.Body
import app.annotations.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import toggle2.FeatureToggleNetworkData

interface SettingApi {

    /**
     * Same path as createNotificationToken; the two calls differ only in annotation.
     */
    @n_2("setting/self/notification/token")
    fun updateNotificationToken(@Body requestParams: NotificationsTokenRegistrationRequestParams): a_2

    @GET("setting/active-program")
    fun getActiveProgram(): t_2<TransferActiveProgramNetworkData>

    /**
     * The leading slash resolves against the host root and drops any path of the base URL, unlike
     * the base-relative banners call below.
     */
    @GET("/v3/setting/basket")
    fun getBasket(): t_2<List<CartPromoNetworkData>>

    @POST("setting/self/notification/token")
    fun createNotificationToken(@Body requestParams: NotificationsTokenRegistrationRequestParams): a_2

    /**
     * The version string is sent as a query parameter and URL-encoded by Retrofit.
     */
    @GET("setting/version")
    fun getVersion(@Query("version") version: String): t_2<UpdateVersionInfoNetworkData>

    @POST("setting/questionnaire/{id}")
    fun updateQuestionnaire(@Path("id") id: String): a_2

    @GET("splashscreen")
    fun getSplashscreen(): t_2<SplashConfigsNetworkData>

    @GET("v3/setting/banners")
    fun getBanners(): t_2<List<BannerNetworkData>>

    @GET("setting/questionnaire")
    fun getQuestionnaires(): t_2<List<FeedbackBannerNetworkData>>

    /**
     * The region value selects which toggle set is returned.
     */
    @GET("feature/toggle")
    fun getFeatureToggles(@Query("region") region: String): t_2<List<FeatureToggleNetworkData>>
}
