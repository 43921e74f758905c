package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.models.ChatItem

/**
 * An object comparing chat items by their time stamps.
 */
object ChatMessagesOrdererSortItemsByTimeStamp : Function2<ChatItem, ChatItem, Int> {

    /**
     * Sorts ascending by time stamp; equal time stamps compare as 0.
     */
    override fun invoke(
        lhs: ChatItem,
        rhs: ChatItem,
    ): Int = lhs.timeStamp.compareTo(rhs.timeStamp)
}
