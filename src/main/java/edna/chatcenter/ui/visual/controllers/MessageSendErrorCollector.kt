/*
 * Flow collector for send-error events: it looks up the chat item whose correlation id matches the
 * event's user phrase uuid and passes that item, or null, to MessageErrorUpdate on the main
 * context.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItemSendErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Looks up the chat item of a failed send and hands it to the main thread.
 */
internal class MessageSendErrorCollector(private val controller: ChatController, private val scope: CoroutineScope) :
    FlowCollector<ChatItemSendErrorModel> {
    override suspend fun emit(value: ChatItemSendErrorModel) {
        if (!controller.isControllerActive || !scope.isActive) return

        val chatItem = try {
            controller.database.getChatItemByCorrelationId(value.userPhraseUuid)
        } catch (e: Throwable) {
            LoggerEdna.error("Error during database operations: ", e)
            // A failed lookup is logged and becomes null, so MessageErrorUpdate still runs, just
            // without an item.
            null
        }

        withMainContext(MessageErrorUpdate(controller, chatItem))
    }

}
