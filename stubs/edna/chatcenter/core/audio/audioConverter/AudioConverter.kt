// Stand-in for the chat SDK's audio converter (the SDK is not served by any registry): Android's MediaExtractor and
// MediaCodec decode a recording to 16-bit PCM, which is written beside it as a WAV file, on a background thread.
package edna.chatcenter.core.audio.audioConverter

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import edna.chatcenter.core.audio.audioConverter.callback.IConvertCallback
import edna.chatcenter.core.audio.audioConverter.model.AudioFormat
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AudioConverter private constructor() {
    private var file: File? = null
    private var format = AudioFormat.WAV
    private var callback: IConvertCallback? = null

    fun setFile(file: File) = apply { this.file = file }

    fun setFormat(outputFormat: AudioFormat) = apply { format = outputFormat }

    fun setCallback(callback: IConvertCallback) = apply { this.callback = callback }

    /** Converts the file; the callback hears the converted file or the error. */
    fun convert() {
        val source = file ?: return
        Thread {
            try {
                callback?.onSuccess(toWav(source))
            } catch (e: Exception) {
                callback?.onFailure(e)
            }
        }.start()
    }

    private fun toWav(source: File): File {
        val extractor = MediaExtractor().apply { setDataSource(source.path) }
        val track = (0 until extractor.trackCount).first { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("audio/") }
        val inputFormat = extractor.getTrackFormat(track)
        extractor.selectTrack(track)
        val codec = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(inputFormat, null, null, 0)
        codec.start()
        val pcm = ByteArrayOutputStream()
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        do {
            if (!inputDone) {
                val index = codec.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                    inputDone = size < 0
                    codec.queueInputBuffer(index, 0, size.coerceAtLeast(0), extractor.sampleTime.coerceAtLeast(0), if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    extractor.advance()
                }
            }
            val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index >= 0) {
                val bytes = ByteArray(info.size)
                codec.getOutputBuffer(index)!!.apply { position(info.offset) }.get(bytes)
                pcm.write(bytes)
                codec.releaseOutputBuffer(index, false)
            }
        } while (index < 0 || info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0)
        val channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val rate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        codec.stop()
        codec.release()
        extractor.release()
        val data = pcm.toByteArray()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort()).putInt(rate)
            .putInt(rate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
            .put("data".toByteArray()).putInt(data.size)
        return File(source.parentFile, "${source.nameWithoutExtension}.${format.extension}").apply { writeBytes(header.array() + data) }
    }

    companion object {
        private const val TIMEOUT_US = 10_000L

        fun with(context: Context): AudioConverter = AudioConverter()
    }
}
