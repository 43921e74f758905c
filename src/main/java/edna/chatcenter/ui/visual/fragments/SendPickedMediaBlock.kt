/*
 * Sends one picked media file on a coroutine scope. The file is first stored on the fragment, then
 * wrapped with the current campaign message, quote and input text into a single upcoming message.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.UpcomingUserMessage
import kotlinx.coroutines.CoroutineScope

internal class SendPickedMediaBlock(
    private val fragment: ChatFragment,
    private val fileDescription: FileDescription,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        fragment.fileDescription = fileDescription
        val message = UpcomingUserMessage(
            fileDescription,
            fragment.campaignMessage,
            fragment.mQuote,
            fragment.inputTextObservable.value.trim { it <= ' ' },
            false
        )
        fragment.sendMessage(listOf(message))
    }
}
