package supportchat

import app.error3.Logger2
import app.pickup.UserProfileRepository
import auth.AuthRepository
import app.user.model.UserProfile
import edna.chatcenter.core.ChatAuthType
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.ui.visual.core.ChatCenterUI
import io.reactivex.rxjava3.core.Completable
import javax.inject.Provider

/**
 * Signs the user in and out of the support chat; [chatCenterUiProvider] gives the chat, null where it was not set up.
 * The start signs the chat in from the session's token ([authRepository]) and the user's profile ([profileRepository]).
 */
class SupportChatAuthorizer(
    val authRepository: AuthRepository? = null,
    val profileRepository: UserProfileRepository? = null,
    val chatCenterUiProvider: Provider<ChatCenterUI?>,
) {

    /**
     * Authorizes the signed-in user in the chat (the start combines the access token and the
     * profile): the profile's client id with the token; without a token or a client id nothing is
     * done (app.chat.ChatAuthTask's last kind, moved here).
     */
    fun authorize(session: Pair<String?, UserProfile?>): Completable = Completable.fromAction {
        val userId = session.second?.clientId ?: return@fromAction
        val accessToken = session.first?.takeIf { it.isNotEmpty() } ?: return@fromAction
        try {
          chatCenterUiProvider.get()?.authorize(
            ChatUser(userId),
            ChatAuth("Bearer $accessToken", null, ChatAuthType.HEADERS, null, false)
          )
        } catch (e: Exception) {
          // Failures from authorize are logged and not rethrown.
          Logger2.error(e)
        }
    }
}
