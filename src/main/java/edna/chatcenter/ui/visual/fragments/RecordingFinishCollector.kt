/*
 * Handles the end of a voice recording. The recorder's output file is used only while the fragment
 * is resumed. On Android 10 (Q) and later it goes straight to a voice message preview; on older
 * versions it is passed with the fragment to convertToWav. Failures and a missing recorder are
 * only logged.
 */
package edna.chatcenter.ui.visual.fragments

import android.os.Build
import edna.chatcenter.core.logger.LoggerEdna
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class RecordingFinishCollector(private val fragment: ChatFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val recorder = fragment.recorder
        if (recorder != null) {
            try {
                if (fragment.isResumed) {
                    val file = File(recorder.voiceFilePath)
                    if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        fragment.addVoiceMessagePreview(file)
                    } else {
                        fragment.audioConverter.convertToWav(file, fragment)
                    }
                }
            } catch (t: Throwable) {
                LoggerEdna.error(
                    "recorder onFinish ", t
                )
            }
        } else {
            LoggerEdna.error(
                "error finishing voice message recording"
            )
        }
    }
}
