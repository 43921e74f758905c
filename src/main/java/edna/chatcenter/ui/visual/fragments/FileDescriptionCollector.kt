/*
 * Collects the currently attached file and enables the send button when a file is attached or the
 * input field holds non-blank text.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.models.FileDescription

private class FileDescriptionCollector(
    private val fragment: ChatFragment
) : FlowCollector<FileDescription?> {

    override suspend fun emit(fileDescription: FileDescription?) {
        val hasAttachments = fileDescription != null
        // A null binding, input view or text counts as no text here.
        val hasText = fragment.binding?.inputEditView?.text?.isNotBlank() == true

        fragment.binding?.sendMessage?.isEnabled = hasAttachments || hasText
    }
}
