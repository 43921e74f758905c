/*
 * Routes attachment list updates: once history has loaded after start they go straight to the
 * controller, otherwise the messenger keeps them to show after history; updates after scope
 * cancellation are dropped.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import edna.chatcenter.core.transport.models.Attachment

import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentsCollector(
    private val scope: CoroutineScope,
    private val controller: ChatController,
) : FlowCollector<List<Attachment>> {
    override suspend fun emit(value: List<Attachment>) {
        if (!scope.isActive) return
        if (controller.isHistoryLoadedAfterStart) controller.updateAttachments(value)
        else controller.messenger.keepAttachmentsUpdateToShowAfterHistory(value)
    }
}
