/*
 * Flow collector for send confirmations: it finds the chat item by the confirmation's uuid and, if
 * it is a UserPhrase, marks its attachments READY, takes the server send time, sets it SENT and
 * saves it back, then re-adds it to the fragment on the main context.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.transport.ChatItemProviderData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Marks a user phrase as sent once the server confirms it and shows it again in the chat.
 */
internal class MessageSendSuccessCollector(private val controller: ChatController, private val scope: CoroutineScope) :
    FlowCollector<ChatItemProviderData> {
    override suspend fun emit(value: ChatItemProviderData) {

        if (!controller.isControllerActive || !scope.isActive) return

        try {
            val chatItem = controller.database.getChatItemByCorrelationId(value.uuid)
            if (chatItem is UserPhrase) {
                // Attachments of a sent phrase are ready
                val attachments = chatItem.files
                attachments?.forEach { description ->
                    val state = description?.state ?: return@forEach
                    (state as MutableStateFlow<AttachmentStateEnum>).value = AttachmentStateEnum.READY
                }
                // A sentAt of zero or below keeps the local timestamp; for example, 0 leaves
                // timeStamp unchanged.
                if (value.sentAt > 0) chatItem.timeStamp = value.sentAt
                chatItem.sentState = MessageStatus.SENT
                // Saving before the UI step means the stored item already reads SENT when the
                // fragment adds it again.
                controller.database.putChatItem(chatItem)
            }

            // Only a missing item is logged; a found item that is not a UserPhrase ends without a
            // log or UI change.
            if (chatItem == null) {
                LoggerEdna.error("chatItem not found")
                return
            }

            if (chatItem is UserPhrase) {
                withMainContext {
                    // The view is checked on the main thread right before the fragment is used,
                    // after the database work has finished.
                    if (!controller.isViewStarted) return@withMainContext
                    controller.fragment?.get()?.addChatItem(chatItem)
                }
            }

        } catch (e: Exception) {
            LoggerEdna.error("subscribeToMessageSendSuccess ", e)
        }
    }

}
