package support.chat

import edna.chatcenter.core.main.ChatCenterUIListener
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Hears the support chat's events (the listener App hands to ChatCenterUI) and keeps what the
 * screens show of them: the count of unread support messages, the latest one first to a new
 * subscriber.
 */
class SupportChatUiListener : ChatCenterUIListener {
    val chatState: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    override fun unreadMessageCountChanged(count: UInt) {
        chatState.onNext(count.toInt())
    }
}
