package app.supportchat

import com.google.firebase.messaging.RemoteMessage
import edna.chatcenter.ui.visual.core.ChatCenterUI

/** Hands the push token and the support chat's pushes (those with an app marker) to the chat SDK. */
class SupportChatPushInitializer(private val chatCenterUI: Lazy<ChatCenterUI>) {

    @Suppress("DEPRECATION")
    fun onNewToken(token: String) = chatCenterUI.value.setFcmToken(token)

    /** The message reaches the chat only while the support chat is switched on. */
    fun initializeData(message: RemoteMessage, isEnabled: Boolean) {
        if (isEnabled) chatCenterUI.value.handleFCMMessage(message.data)
    }
}
