package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.transport.websocketGate.responses.Status

/**
 * Find a [ChatItem] represented by the [Status] object by its backend message id.
 *
 * @receiver The Chat controller.
 * @param status The incoming status.
 *
 * @return Return a found [ChatItem] or `null`.
 */
internal suspend fun ChatController.findChatItemForStatus(status: Status): ChatItem? =
    database.getChatItemByBackendMessageId(status.messageId)
