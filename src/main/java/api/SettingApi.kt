/*
 * Settings calls: push token registration, the active program, basket promos, version check,
 * questionnaires, splash screen, banners and feature toggles for a region. The notification token
 * has create (POST), update (PATCH) and delete on one path, each sending the same request params
 * type as a JSON body.
 */
package api

import cart.promo.CartPromoNetworkData
import app.network.config.BannerNetworkData
import app.network.config.NotificationsTokenRegistrationRequestParams
import app.network.config.SplashConfigsNetworkData
import app.update2.UpdateVersionInfoNetworkData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import feedback2.FeedbackBannerNetworkData
import retrofit2.http.PATCH
import partner.network.TransferActiveProgramNetworkData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import toggle2.FeatureToggleNetworkData

interface SettingApi {

    @PATCH("setting/self/notification/token")
    fun updateNotificationToken(@Body requestParams: NotificationsTokenRegistrationRequestParams): Completable

    /** Drops the device's token, so no pushes reach it once the user logs out. */
    @HTTP(method = "DELETE", path = "setting/self/notification/token", hasBody = true)
    fun deleteNotificationToken(@Body requestParams: NotificationsTokenRegistrationRequestParams): Completable

    @GET("setting/active-program")
    fun getActiveProgram(): Single<TransferActiveProgramNetworkData>

    /**
     * The leading slash resolves /v3/setting/basket from the host root, unlike the other paths
     * here.
     */
    @GET("/v3/setting/basket")
    fun getBasket(): Single<List<CartPromoNetworkData>>

    @POST("setting/self/notification/token")
    fun createNotificationToken(@Body requestParams: NotificationsTokenRegistrationRequestParams): Completable

    /**
     * Sends the caller's version string unchanged as the version query.
     */
    @GET("setting/version")
    fun getVersion(@Query("version") version: String): Single<UpdateVersionInfoNetworkData>

    /**
     * POST with only the id in the path and no body, so the request says nothing beyond which
     * questionnaire it targets.
     */
    @POST("setting/questionnaire/{id}")
    fun updateQuestionnaire(@Path("id") id: String): Completable

    @GET("splashscreen")
    fun getSplashscreen(): Single<SplashConfigsNetworkData>

    @GET("v3/setting/banners")
    fun getBanners(): Single<List<BannerNetworkData>>

    @GET("setting/questionnaire")
    fun getQuestionnaires(): Single<List<FeedbackBannerNetworkData>>

    /**
     * region is required and not nullable, so toggles are always requested for one region.
     */
    @GET("feature/toggle")
    fun getFeatureToggles(@Query("region") region: String): Single<List<FeatureToggleNetworkData>>
}
