/*
 * Deletes corrupted attachments from user and consultant phrases. A phrase counts if its first
 * file is an image or its files hold a voice message. Each attached file of such a phrase goes to
 * the controller's file utilities. Other item types and phrases without files are skipped.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.UserPhrase

internal suspend fun removeCorruptedFiles(
    elements: List<ChatItem>,
    callback: (() -> Unit)?,
    controller: ChatController,
) {
    // User-phrase file lists come first and consultant-phrase lists follow. flatten merges them
    // into one run of file descriptions.
    elements
        .mapNotNull { element ->
            element as? UserPhrase
        }
        .filter { element ->
            controller.fileUtils.isImage(element.files?.firstOrNull()) ||
                controller.fileUtils.isVoiceMessage(element.files)
        }
        .mapNotNull { it.files }
        .plus(
            elements
                .mapNotNull { element ->
                    element as? ConsultPhrase
                }
                .filter { element ->
                    controller.fileUtils.isImage(element.files?.firstOrNull()) ||
                        controller.fileUtils.isVoiceMessage(element.files)
                }
                .mapNotNull { it.files }
        )
        .flatten()
        .forEach { fileDescription ->
            controller.fileUtils.removeFileIfCorrupted(fileDescription)
        }
    // Runs only after every file has been checked; a null callback is skipped.
    callback?.invoke()
}
