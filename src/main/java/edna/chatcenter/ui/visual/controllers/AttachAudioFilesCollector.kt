/*
 * Reacts to each emitted flag by asking the chat controller to refresh the user input state; the
 * emitted value itself is not read.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class AttachAudioFilesCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(enabled: Boolean) {
        if (controller.isViewStarted() && controller.isControllerActive && scope.isActive) {
            controller.refreshUserInputState()
        }
    }
}
