/*
 * Reacts to edits in the chat input by resizing the field, publishing the new text to the
 * fragment's input flow, and toggling the send button.
 */
package edna.chatcenter.ui.visual.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import kotlinx.coroutines.launch

class FragmentStyleTextWatcher(
    private val binding: EccFragmentChatBinding,
    private val fragment: ChatFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // An empty field is one line tall, and any text lets it grow to seven lines.
        if (TextUtils.isEmpty(binding.inputEditView.text)) {
            binding.inputEditView.maxLines = 1
        } else {
            binding.inputEditView.maxLines = 7
        }
        fragment.getCoroutineScope().launch {
            fragment.inputTextObservable.emit(s.toString())
        }
        // Send is disabled only when the text is empty and nothing is attached.
        binding.sendMessage.isEnabled = !(TextUtils.isEmpty(s) && !fragment.hasAttachments())
    }
}
