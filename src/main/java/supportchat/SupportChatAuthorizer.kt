package supportchat

import edna.chatcenter.ui.visual.core.ChatCenterUI
import javax.inject.Provider

/** Signs the user in and out of the support chat; [chatCenterUiProvider] gives the chat, null where it was not set up. */
class SupportChatAuthorizer(val chatCenterUiProvider: Provider<ChatCenterUI?>)
