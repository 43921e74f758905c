package edna.chatcenter.ui.visual.fragments

import android.net.Uri
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.ui.R

/**
 * Returns objects to send containing text client created message to send and a list of [photos] (media files or images).
 * @param photos files (images or documents) frm the gallery or camera selected to send to the operator
 * @param inputText a text message with upcoming media files to send
 * @return upcoming messages to send
 */
internal fun ChatFragment.upcomingMessages(photos: List<Uri>, inputText: String): List<UpcomingUserMessage> {
    // ecc_you is resolved through the ContextHolder context. campaignMessage and mQuote are read
    // from the fragment when this is called, not captured earlier.
    return fileUtils.getUpcomingUserMessagesFromSelection(
        photos,
        inputText,
        ContextHolder.context.getString(R.string.ecc_you),
        campaignMessage,
        mQuote,
    )
}
