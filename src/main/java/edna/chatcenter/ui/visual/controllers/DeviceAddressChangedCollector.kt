/*
 * Tells the chat controller that the device address changed on each emission; the new address
 * value is not read.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class DeviceAddressChangedCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Any one of the three checks failing drops the emission.
        if (
            controller.isViewStarted().not()
            || controller.isControllerActive.not()
            || scope.isActive.not()
        ) {
            return
        }
        controller.onDeviceAddressChanged()
    }
}
