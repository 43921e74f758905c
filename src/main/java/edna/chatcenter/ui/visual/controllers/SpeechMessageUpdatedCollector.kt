/*
 * Stores each speech message update, then looks up the chat item with the same correlation id and,
 * on the main thread, shows that item or the raw update when none exists.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.models.SpeechMessageUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SpeechMessageUpdatedCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<SpeechMessageUpdate> {
    override suspend fun emit(value: SpeechMessageUpdate) {
        if (!controller.isControllerActive) return

        if (!scope.isActive) return

        // Database work happens before switching to the main context.
        controller.database.saveSpeechMessageUpdate(value)
        val oldChatItem = controller.database.getChatItemByCorrelationId(value.uuid)
        withMainContext {
            if (controller.isViewStarted()) {
                controller.fragment?.get()?.addChatItem(oldChatItem ?: value)
            }
        }
    }
}
