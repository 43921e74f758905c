package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope

internal class VoiceMessagePreviewAction(private val fragment: ChatFragment, private val fd: FileDescription) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        // The file is stored on the fragment before the holder switches to voice; setVoice is
        // skipped when the holder is null.
        fragment.fileDescription = fd
        fragment.quoteLayoutHolder?.setVoice()
    }
}
