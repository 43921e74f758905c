/*
 * Shows or hides the voice record button from the input state and the chat configuration resolved
 * through the service locator.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.ChatConfig

internal class RecordButtonVisibilityAction(
    private val isInputEmpty: Boolean,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        val config by lazy {
            LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
        }
        // With no registered ChatConfig, the button's visibility is left as it is.
        if (config == null) {
            return
        }
        // The button is shown only for empty input with voice recording enabled
        val isVisible = isInputEmpty && config?.voiceRecordingEnabled == true
        // Nothing changes if the fragment's binding is null.
        fragment.binding?.recordButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
