// Stand-in for the chat SDK's file helpers (the SDK is not served by any registry): tells images
// and voice messages apart by their mime type or extension and turns a selection into messages.
package edna.chatcenter.core.utils

import android.content.Context
import android.net.Uri
import edna.chatcenter.core.models.CampaignMessage
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.Quote
import edna.chatcenter.core.models.UpcomingUserMessage

class FileUtils {
    private fun extension(fd: FileDescription?): String =
        (fd?.incomingName ?: fd?.fileUri?.lastPathSegment ?: "").substringAfterLast('.', "").lowercase()

    fun isImage(fd: FileDescription?): Boolean =
        fd != null && (fd.mimeType?.startsWith("image/") == true || extension(fd) in IMAGE_EXTENSIONS)

    fun isVoiceMessage(fd: FileDescription?): Boolean =
        fd != null && (fd.mimeType?.startsWith("audio/") == true || extension(fd) in VOICE_EXTENSIONS)

    fun isVoiceMessage(files: List<FileDescription>?): Boolean = getVoiceMessage(files) != null

    fun getVoiceMessage(files: List<FileDescription>?): FileDescription? = files?.firstOrNull { isVoiceMessage(it) }

    /** A file that was never downloaded and has no local path is dropped from the message. */
    fun removeFileIfCorrupted(fd: FileDescription?): Boolean = fd != null && fd.fileUri == null && fd.downloadPath == null

    fun canBeSent(context: Context, uri: Uri?): Boolean = uri != null

    fun getUpcomingUserMessagesFromSelection(
        photos: List<Uri>,
        inputText: String,
        senderName: String,
        campaignMessage: CampaignMessage?,
        quote: Quote?,
    ): List<UpcomingUserMessage> {
        val now = System.currentTimeMillis()
        return photos.mapIndexed { index, uri ->
            val fd = FileDescription(senderName, uri, 0, now)
            // The text and the quote go with the first file only.
            UpcomingUserMessage(fd, campaignMessage, if (index == 0) quote else null, if (index == 0) inputText else null, false)
        }
    }

    private companion object {
        val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        val VOICE_EXTENSIONS = setOf("ogg", "wav", "mp3", "m4a", "aac")
    }
}

/** Hands out the SDK's files by uri. */
class FileProvider

/** Picks images from the device's media store. */
class MediaHelper

class EdnaPermissionChecker(private val context: Context) {
    fun isRecordAudioPermissionGranted(): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
}

class DeviceInfo

class AppInfo

