/*
 * Reacts to each chat item removal event by asking the controller to remove its resolve request;
 * the emitted item type itself is not read.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import edna.chatcenter.core.formatters.ChatItemType

import kotlinx.coroutines.flow.FlowCollector

internal class RemoveChatItemCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<ChatItemType> {
    override suspend fun emit(value: ChatItemType) {
        // Emissions are silently dropped unless the view is started, the controller is active and
        // the scope is alive.
        if (controller.isViewStarted
            && controller.isControllerActive
            && scope.isActive
        ) controller.removeResolveRequest()
    }
}
