/*
 * Receives message identifiers from a flow and marks the matching message as sending in the
 * fragment.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class ResendMessageCollector<T>(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        try {
            // Skipped when the view is not started, the controller is inactive or the scope is
            // cancelled.
            if (controller.isViewStarted() && controller.isControllerActive && scope.isActive) {
                controller.fragment?.get()?.setMessageState(value, null, MessageStatus.SENDING)
            }
        } catch (ex: Throwable) {
            // Any error from the update is logged and not rethrown, so the flow collection is not
            // stopped by it.
            LoggerEdna.error(ex)
        }
    }
}
