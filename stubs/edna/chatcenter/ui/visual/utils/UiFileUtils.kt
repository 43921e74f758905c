// Stand-in for the chat SDK's file helpers of the screens (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.utils

import android.media.MediaRecorder

class UiFileUtils {
    fun mediaRecorderOutputFormatToTxtExtension(outputFormat: Int?): String = when (outputFormat) {
        MediaRecorder.OutputFormat.MPEG_4 -> "mp4"
        MediaRecorder.OutputFormat.THREE_GPP -> "3gp"
        MediaRecorder.OutputFormat.OGG -> "ogg"
        MediaRecorder.OutputFormat.AAC_ADTS -> "aac"
        else -> "ogg"
    }
}
