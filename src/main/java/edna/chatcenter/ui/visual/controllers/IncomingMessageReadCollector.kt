/*
 * Marks each incoming message id as read in the database and then refreshes the global unread
 * count, while the controller and scope are active.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class IncomingMessageReadCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<String> {
    override suspend fun emit(messageId: String) {
        if (!controller.isControllerActive) return

        if (!scope.isActive) return

        // Both steps run in the collector's calling coroutine context.
        controller.database.setMessageWasRead(messageId)
        UnreadMessagesController.refreshUnreadMessagesCount()
    }
}
