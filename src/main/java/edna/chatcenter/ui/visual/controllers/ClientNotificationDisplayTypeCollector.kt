/*
 * Passes each emitted notification display type to the chat fragment, but only while the view is
 * started, the controller is active and the collecting scope is still active.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ClientNotificationDisplayType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class ClientNotificationDisplayTypeCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<ClientNotificationDisplayType> {
    override suspend fun emit(type: ClientNotificationDisplayType) {
        if (controller.isViewStarted() && controller.isControllerActive && scope.isActive) {
            controller.fragment?.get()?.setClientNotificationDisplayType(type)
        }
    }
}
