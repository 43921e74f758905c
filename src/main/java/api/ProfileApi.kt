/*
 * Declares the Retrofit contract for the user's profile, points, loyalty level, privileges,
 * profile questions and email, SMS and receipt subscription settings. Reads and the profile and
 * email updates return a Single with the server's reply, while answer and subscription posts
 * return a Completable that only signals success or failure. Body arguments are serialized by
 * whatever converter the Retrofit instance is built with. Only getProfileSettings starts its path
 * with a slash, so under Retrofit's URL rules it resolves from the host root instead of from the
 * base URL's path.
 */
package api

import app.profile.ProfileQuestion
import app.network.config.SubscribeMessagingRequestParams
import app.content.network.BaseDetails
import app.zenreto.network.InstantPayDialogsNetworkData
import loyalty.LoyaltyLevelNetworkData
import privilege3.ShortPrivilegeNetworkData
import profile.ProfileAnswerNetworkData
import app.checkout.network.ConfirmationSource
import app.checkout.network.UpdateUserEmailResultNetworkData
import app.checkout.network.UserPointsNetworkData
import app.checkout.network.UserProfileNetworkData

interface ProfileApi {

    @retrofit2.http.GET("/profile/setting")
    fun getProfileSettings(): io.reactivex.rxjava3.core.Single<InstantPayDialogsNetworkData>

    /**
     * The ConfirmationSource argument is sent as the JSON-style request body, and the server's
     * result for the change comes back in the Single.
     */
    @retrofit2.http.PUT("profile/email")
    fun updateEmail(@retrofit2.http.Body email: ConfirmationSource): io.reactivex.rxjava3.core.Single<UpdateUserEmailResultNetworkData>

    /**
     * The confirmToGetRestrictedContent flag is always sent, so the caller decides on each request
     * whether restricted entries are asked for.
     */
    @retrofit2.http.GET("profile/privilege")
    fun getPrivilegeList(
        @retrofit2.http.Query("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean
    ): io.reactivex.rxjava3.core.Single<List<ShortPrivilegeNetworkData>>

    @retrofit2.http.GET("v4/profile/privilege/{id}")
    fun getPrivilege(
        @retrofit2.http.Path("id") id: String
    ): io.reactivex.rxjava3.core.Single<BaseDetails>

    @retrofit2.http.GET("profile/user/points")
    fun getUserPoints(): io.reactivex.rxjava3.core.Single<UserPointsNetworkData>

    @retrofit2.http.GET("profile/user")
    fun getUserProfile(): io.reactivex.rxjava3.core.Single<UserProfileNetworkData>

    /**
     * The same model type is sent and returned, so the Single carries the profile as the server
     * stored it.
     */
    @retrofit2.http.PUT("profile/user")
    fun updateUserProfile(@retrofit2.http.Body profile: UserProfileNetworkData): io.reactivex.rxjava3.core.Single<UserProfileNetworkData>

    @retrofit2.http.GET("v2/profile/level")
    fun getLoyaltyLevel(): io.reactivex.rxjava3.core.Single<LoyaltyLevelNetworkData>

    @retrofit2.http.GET("home/chat_question")
    fun getChatQuestions(): io.reactivex.rxjava3.core.Single<List<ProfileQuestion>>

    /**
     * All answers go in one request as a list body.
     */
    @retrofit2.http.POST("home/chat_question")
    fun postChatAnswers(
        @retrofit2.http.Body profileAnswers: List<ProfileAnswerNetworkData>
    ): io.reactivex.rxjava3.core.Completable

    /**
     * The email, SMS and receipt subscription calls take the same parameter type and differ only
     * in path.
     */
    @retrofit2.http.POST("setting/self/subscription/email")
    fun updateEmailSubscription(
        @retrofit2.http.Body params: SubscribeMessagingRequestParams
    ): io.reactivex.rxjava3.core.Completable

    @retrofit2.http.POST("setting/self/subscription/sms")
    fun updateSmsSubscription(
        @retrofit2.http.Body params: SubscribeMessagingRequestParams
    ): io.reactivex.rxjava3.core.Completable

    @retrofit2.http.POST("setting/self/receipt_subscription")
    fun updateReceiptSubscription(
        @retrofit2.http.Body params: SubscribeMessagingRequestParams
    ): io.reactivex.rxjava3.core.Completable

}
