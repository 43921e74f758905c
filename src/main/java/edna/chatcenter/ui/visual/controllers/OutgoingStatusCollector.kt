/*
 * Flow collector for batches of outgoing message statuses: for each status, in list order, it
 * writes the backend id and state to the database on the IO dispatcher and updates the messenger's
 * send and resend queues, then reports the status to the controller on the main context.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.Dispatchers
import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.websocketGate.responses.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Stores the statuses of outgoing messages and passes each one to the controller.
 */
internal class OutgoingStatusCollector(private val scope: CoroutineScope, private val controller: ChatController) :
    FlowCollector<List<Status>> {
    override suspend fun emit(value: List<Status>) {
        val isScopeActive = scope.isActive
        if (!isScopeActive) return

        if (!controller.isControllerActive) return

        value.forEach { status ->
            val backgroundTask = scope.async(Dispatchers.IO) {
                controller.database.setOrUpdateMessageId(status.correlationId, status.messageId)
                // When the backend message id is present, the phrase is updated and found by that
                // id; otherwise the correlation id is used.
                val chatItem = if (status.messageId != null) {
                    controller.database.setStateOfUserPhraseByBackendMessageId(status.messageId, status.status)
                    controller.database.getChatItemByBackendMessageId(status.messageId)
                } else {
                    controller.database.setStateOfUserPhraseByCorrelationId(status.correlationId, status.status)
                    controller.database.getChatItemByCorrelationId(status.correlationId)
                }

                if (chatItem is UserPhrase) {
                    // Statuses are compared by MessageStatus order: anything after FAILED removes
                    // the phrase from the send queue, FAILED queues it for resending, and earlier
                    // ones change neither queue.
                    if (status.status > MessageStatus.FAILED) {
                        controller.messenger.removeUserMessageFromQueue(chatItem)
                    } else if (status.status == MessageStatus.FAILED) {
                        controller.messenger.addMsgToResendQueue(chatItem)
                    }
                }
            }
            // Awaiting here handles the statuses one at a time, so sentStatus runs after that
            // status is stored.
            backgroundTask.await()

            withMainContext {
                controller.sentStatus(status)
            }
        }

    }
}
