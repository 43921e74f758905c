/*
 * Records each disable flag on the controller, then on the main thread merges it into the current
 * enable model and sends the result to the fragment.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.InputFieldEnableModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class DisableInputCollector(
    private val controller: ChatController
) : FlowCollector<Boolean> {
    override suspend fun emit(toDisable: Boolean) {
        if (!controller.isViewStarted() || !controller.isControllerActive) return

        controller.setInputDisabled(toDisable)

        withContext(Dispatchers.Main) {
            val model = controller.enableModel

            // The flag only turns things off: model (true, false) with toDisable=false stays
            // (true, false), toDisable=true gives (false, false); with no model both fields are
            // !toDisable.
            val data = model?.copy(
                isEnabledInputField = model.isEnabledInputField && !toDisable,
                isEnabledSendButton = model.isEnabledSendButton && !toDisable
            ) ?: InputFieldEnableModel(!toDisable, !toDisable)
            LoggerEdna.info("Проверка блока инпута в  \"subscribeToDisableInput(...)\"")

            controller.fragment?.get()?.updateInputEnable(data)

            controller.fragment?.get()?.updateChatAvailabilityMessage(data, controller.isInputDisabled())
        }
    }
}
