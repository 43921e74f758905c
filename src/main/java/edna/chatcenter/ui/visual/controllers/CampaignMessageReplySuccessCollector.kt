/*
 * Waits after each successful campaign message reply and then reloads the chat history if the chat
 * is ready; failures other than cancellation are logged, not rethrown.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.CampaignMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class CampaignMessageReplySuccessCollector(
    private val scope: CoroutineScope,
    private val controller: ChatController
) : FlowCollector<CampaignMessage> {
    override suspend fun emit(value: CampaignMessage) {
        if (!scope.isActive) return

        try {
            // Short pause before reloading the history
            delay(1000L)
            // The readiness check runs after the wait, so it sees the chat state at that moment.
            if (controller.isChatReady()) {
                controller.loadHistory()
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation during the delay working; the generic catch below
            // would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other exception from the wait or the reload is logged, not rethrown.
            LoggerEdna.error("subscribeToCampaignMessageReplySuccess ", e)
        }
    }
}
