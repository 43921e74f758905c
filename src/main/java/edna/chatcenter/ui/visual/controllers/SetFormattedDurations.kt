/*
 * Sets the formatted duration on the voice message of each chat element, reading the audio through
 * the given retriever. It then invokes the callback inside withMainContext.
 */
package edna.chatcenter.ui.visual.controllers

import android.media.MediaMetadataRetriever
import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.UserPhrase

/**
 * Set formatted durations of voice messages to elements.
 */
internal suspend fun setFormattedDurations(
    elements: List<ChatItem>,
    controller: ChatController,
    retriever: MediaMetadataRetriever,
    callback: () -> Unit,
) {
    elements.filterNotNull()
        .forEach { element ->
            val files = (element as? ConsultPhrase)?.files
                ?: (element as? UserPhrase)?.files
            controller.fileUtils.getVoiceMessage(files)?.also {
                it.voiceFormattedDuration = controller.getFormattedDuration(it, retriever)
            }
        }

    // The callback runs only after every element has been processed.
    withMainContext {
        callback()
    }
}
