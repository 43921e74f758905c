/*
 * Clears the controller's state when a true flag arrives, but only while the controller is active
 * and the scope is running.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class CleanOnUIHandler(private val controller: ChatController, private val scope: CoroutineScope) {

    suspend operator fun invoke(value: Boolean) {
        // A false value does nothing.
        if (value && controller.isControllerActive && scope.isActive) {
            controller.cleanAll(true, false)
        }
    }
}
