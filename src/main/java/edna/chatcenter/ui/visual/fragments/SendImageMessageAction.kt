/*
 * Sends one outgoing message that carries a file, after storing that file description on the
 * fragment.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.UpcomingUserMessage
import kotlinx.coroutines.CoroutineScope

internal class SendImageMessageAction(private val fragment: ChatFragment, private val fileDescription: FileDescription): (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        fragment.setFileDescription(fileDescription)
        // The message bundles the fragment's campaign message, its quote and the current input
        // text, trimmed at both ends of spaces and control characters.
        fragment.sendMessage(
            listOf(
                UpcomingUserMessage(
                    fileDescription,
                    fragment.campaignMessage,
                    fragment.mQuote,
                    fragment.inputTextObservable.value.trim { it <= ' ' },
                    false
                )
            )
        )
    }
}
