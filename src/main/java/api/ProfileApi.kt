package api

import app.profile.ProfileQuestion
import app.network.config.SubscribeMessagingRequestParams
import content.DetailsNetworkData
import app.zenreto.network.ZenreToDialogsNetworkData
import loyalty.LoyaltyLevelNetworkData
import privilege3.ShortPrivilegeNetworkData
import profile.ProfileAnswerNetworkData
import app.checkout.network.ConfirmationSource
import app.checkout.network.UpdateUserEmailResultNetworkData
import app.checkout.network.UserPointsNetworkData
import app.checkout.network.UserProfileNetworkData

interface ProfileApi {

    @nk.f_2("/profile/setting")
    fun getProfileSettings(): bh.t_2<ZenreToDialogsNetworkData>

    /**
     * The body is a ConfirmationSource, not a plain email String.
     */
    @nk.p_2("profile/email")
    fun updateEmail(@nk.a_2 email: ConfirmationSource): bh.t_2<UpdateUserEmailResultNetworkData>

    @nk.f_2("profile/privilege")
    fun getPrivilegeList(
        @nk.t_2("confirmToGetRestrictedContent") confirmToGetRestrictedContent: Boolean
    ): bh.t_2<List<ShortPrivilegeNetworkData>>

    /**
     * Privilege details use the v4 path, while the privilege list above has no version segment.
     */
    @nk.f_2("v4/profile/privilege/{id}")
    fun getPrivilege(
        @nk.s_2("id") id: String
    ): bh.t_2<DetailsNetworkData>

    @nk.f_2("profile/user/points")
    fun getUserPoints(): bh.t_2<UserPointsNetworkData>

    @nk.f_2("profile/user")
    fun getUserProfile(): bh.t_2<UserProfileNetworkData>

    /**
     * Sends and receives the same UserProfileNetworkData type.
     */
    @nk.p_2("profile/user")
    fun updateUserProfile(@nk.a_2 profile: UserProfileNetworkData): bh.t_2<UserProfileNetworkData>

    @nk.f_2("v2/profile/level")
    fun getLoyaltyLevel(): bh.t_2<LoyaltyLevelNetworkData>

    @nk.f_2("home/chat_question")
    fun getChatQuestions(): bh.t_2<List<ProfileQuestion>>

    /**
     * Shares its path with getChatQuestions, and the answers go back as one list.
     */
    @nk.o_2("home/chat_question")
    fun postChatAnswers(
        @nk.a_2 profileAnswers: List<ProfileAnswerNetworkData>
    ): bh.a_2

    /**
     * The three subscription calls take the same params type and differ only in path.
     */
    @nk.o_2("setting/self/subscription/email")
    fun updateEmailSubscription(
        @nk.a_2 params: SubscribeMessagingRequestParams
    ): bh.a_2

    @nk.o_2("setting/self/subscription/sms")
    fun updateSmsSubscription(
        @nk.a_2 params: SubscribeMessagingRequestParams
    ): bh.a_2

    @nk.o_2("setting/self/receipt_subscription")
    fun updateReceiptSubscription(
        @nk.a_2 params: SubscribeMessagingRequestParams
    ): bh.a_2

}
