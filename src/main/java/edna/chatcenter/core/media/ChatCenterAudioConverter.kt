/*
 * Converts an audio file to WAV through AudioConverter using the injected Context, then hands the
 * converted file to the caller's callback on success; failures are only logged and the callback is
 * never told.
 */
package edna.chatcenter.core.media

import android.content.Context
import edna.chatcenter.core.audio.audioConverter.AudioConverter
import edna.chatcenter.core.audio.audioConverter.callback.IConvertCallback
import edna.chatcenter.core.audio.audioConverter.model.AudioFormat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.serviceLocator.core.inject
import java.io.File
import java.lang.ref.WeakReference

internal class ChatCenterAudioConverter {

    private val context: Context by inject()

    fun convertToWav(file: File, callback: ChatCenterAudioConverterCallback) {
        // The callback is held weakly so a pending conversion doesn't keep it alive; if it has
        // been collected before success, the result is dropped.
        val weakReference = WeakReference(callback)
        AudioConverter.with(context)
            .setFile(file)
            .setFormat(outputFormat = AudioFormat.WAV)
            .setCallback(object : IConvertCallback {
                override fun onFailure(error: Exception) {
                    LoggerEdna.error("error finishing voice message recording", error)
                }

                override fun onSuccess(convertedFile: File) {
                    weakReference.get()?.acceptConvertedFile(convertedFile)
                }
            })
            .convert()
    }
}
