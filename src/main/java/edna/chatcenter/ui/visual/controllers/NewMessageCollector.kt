/*
 * Flow collector for incoming chat items: after the history has loaded, each item goes straight to
 * the controller's parser; before that, it is saved to the database and kept by the messenger to
 * be shown once the history arrives.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Parses new messages, or stores them until the history has been loaded.
 */
internal class NewMessageCollector(private val scope: CoroutineScope, private val controller: ChatController) :
    FlowCollector<ChatItem> {
    override suspend fun emit(chatItem: ChatItem) {

        if (!scope.isActive) return

        if (controller.isHistoryLoadedAfterStart) {
            LoggerEdna.info("Message parsing")
            controller.parseNewMessage(chatItem)
        } else {
            // The transport is resolved from the locator only when the item is a ConsultPhrase,
            // and it is null if no WebsocketTransport is registered.
            val transportService by lazy {
                LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport
            }
            controller.database.putChatItems(listOf(chatItem))
            if (chatItem is ConsultPhrase) {
                // The unread counter is refreshed only while the socket is up and the chat view is
                // not started.
                if (transportService?.isSocketActive == true && !controller.isViewStarted) {
                    UnreadMessagesController.refreshUnreadMessagesCount()
                }
            }
            controller.messenger.keepMessageToShowAfterHistory(chatItem)
        }
    }
}
