package chatstate

import io.reactivex.rxjava3.functions.BiFunction

/** The support chat's badge on a screen: null while the chat is off, else whether unread messages wait. */
data class SupportChatState(val showUnreadBadge: Boolean?)

/** Joins the chat's feature toggle with its unread messages' count. */
object SupportChatStateCombiner : BiFunction<Boolean, Int, SupportChatState> {
    override fun apply(isEnabled: Boolean, unreadCount: Int): SupportChatState =
        SupportChatState(if (isEnabled) unreadCount > 0 else null)
}
