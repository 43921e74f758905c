/*
 * Shows the consultant typing indicator while the fragment is resumed and the controller is
 * active. It then hides the indicator after eight seconds unless the shared typing timestamp was
 * refreshed in the meantime.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import kotlinx.coroutines.flow.FlowCollector

internal class TypingCollector(
    private val scope: CoroutineScope,
    private val controller: ChatController,
) : FlowCollector<Boolean> {
    /**
     * The emitted Boolean is never read; every emission counts as a typing event.
     */
    override suspend fun emit(value: Boolean) {
        if (!scope.isActive) return
        controller.fragment?.get().run {
            if (this != null && isResumed && controller.isControllerActive) {
                showConsultTypingMessage()
                // Stored on the controller so that the check after the delay compares against the
                // most recent typing time.
                controller.lastConsultTypingTime = System.currentTimeMillis()
                delay(8000L)
                // Hide the indicator only if no newer typing event arrived during the wait
                if (System.currentTimeMillis() - controller.lastConsultTypingTime >= 8000L) {
                    controller.fragment?.get()?.run {
                        if (isResumed) hideConsultTypingMessage()
                    }
                }
            }
        }
    }
}
