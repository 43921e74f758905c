// Stand-in for the chat SDK's voice recorder (the SDK is not served by any registry), written from the calls of the
// tree's chat code: Android's MediaRecorder records the microphone into an Ogg (Opus) file in the app's cache, named
// by the date the recording starts.
package edna.chatcenter.ui.visual.views.recordview

import android.content.Context
import android.media.MediaRecorder
import edna.chatcenter.ui.visual.utils.UiFileUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class VoiceRecorder(private val context: Context) {
    /** A recording's settings: MediaRecorder's output format and the file the voice goes to. */
    class RecordConfig(val outputFormat: Int, val filePath: String)

    var currentConfig: RecordConfig? = null
        private set
    private var mediaRecorder: MediaRecorder? = null

    val voiceFilePath: String get() = currentConfig?.filePath.orEmpty()

    /** Makes the next recording's settings, its file named by [dateFormat]; answers the file's extension. */
    fun getDefaultConfig(dateFormat: SimpleDateFormat): String {
        val format = MediaRecorder.OutputFormat.OGG
        val extension = UiFileUtils().mediaRecorderOutputFormatToTxtExtension(format)
        currentConfig = RecordConfig(format, File(context.cacheDir, "voice-${dateFormat.format(Date())}.$extension").path)
        return extension
    }

    /** Starts recording the microphone with the current settings. */
    fun start() {
        val config = currentConfig ?: return
        mediaRecorder = MediaRecorder(context).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(config.outputFormat)
            setAudioEncoder(MediaRecorder.AudioEncoder.OPUS)
            setOutputFile(config.filePath)
            prepare()
            start()
        }
    }

    /** Stops the recording at once; the flow answers when a recording was made, so its file is complete. */
    fun release(): Flow<Unit> {
        val recorder = mediaRecorder ?: return emptyFlow()
        mediaRecorder = null
        recorder.stop()
        recorder.release()
        return flowOf(Unit)
    }
}
