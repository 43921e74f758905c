/*
 * Applies an input-blocking model to the chat screen. It records on the fragment whether sending
 * is blocked, then enables the send button, text field, attachment and record buttons only when
 * the model allows it and the chat is working or accepts sending while inactive. A null model
 * leaves everything unchanged.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.InputFieldEnableModel
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.hideKeyboard

private class InputEnableUpdate(
    private val enableModel: InputFieldEnableModel?,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(it: EccFragmentChatBinding) {
        enableModel?.let { inputFieldEnableModel ->
            LoggerEdna.info(
                "Update input blocking state. " +
                        "Is input enabled: ${inputFieldEnableModel.isEnabledInputField}, " +
                        "is send button enabled: ${inputFieldEnableModel.isEnabledSendButton}"
            )
            fragment.isSendBlocked = !inputFieldEnableModel.isEnabledSendButton

            val isChatEnabled = fragment.chatController.isChatWorking ||
                    fragment.chatController.isSendDuringInactive

            // Sending also needs something to send: for example, with the model allowing it and
            // the chat working, empty text and no attachment still keep the button disabled.
            it.sendMessage.isEnabled = inputFieldEnableModel.isEnabledSendButton &&
                    isChatEnabled &&
                    (!it.inputEditView.text.isNullOrEmpty() || fragment.hasAttachments())

            val isEnabledInputField = inputFieldEnableModel.isEnabledInputField && isChatEnabled

            it.inputEditView.isEnabled = isEnabledInputField
            it.addAttachment.isEnabled = isEnabledInputField
            it.recordButton.isEnabled = isEnabledInputField

            // The keyboard is hidden only when the model itself disables input, not when an
            // inactive chat is the cause.
            if (!inputFieldEnableModel.isEnabledInputField) {
                it.inputEditView.hideKeyboard(100)
            }
        }
    }
}
