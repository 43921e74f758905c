/*
 * Collects integer codes from a flow and refreshes the record button on the controller's fragment
 * when a code equals 204.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class PermissionsGrantedCollector<T>(private val scope: CoroutineScope, private val controller: ChatController) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val isGranted = value == 204
        // All four checks must pass, and a missing or cleared fragment reference also makes the
        // call a no-op.
        if (scope.isActive && isGranted && controller.isViewStarted() && controller.isControllerActive) {
            controller.fragment?.get()?.initRecordButtonState()
        }
    }
}
