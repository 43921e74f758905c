// Stand-in for the chat SDK's voice player (the SDK is not served by any registry), written from the calls of the
// tree's chat code: Android's MediaPlayer plays a voice file; while it plays, its update channel ticks, so the
// screen redraws the progress; reset stops and drops it.
package edna.chatcenter.core.media

import android.os.Handler
import android.os.Looper
import android.media.MediaPlayer
import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class FileDescriptionMediaPlayer {
    var mediaPlayer: MediaPlayer? = null
        private set

    /** The file the player holds. */
    var fileDescription: FileDescription? = null
        private set

    /** Ticks (whether it plays) while a file plays, and once when it pauses or ends. */
    val updateChannel = MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val playing = mediaPlayer?.isPlaying == true
            updateChannel.tryEmit(playing)
            if (playing) handler.postDelayed(this, TICK_MS)
        }
    }

    /** Plays [description] from its start, or pauses or resumes it when the player holds it already. */
    fun processPlayPause(description: FileDescription) {
        val player = mediaPlayer?.takeIf { fileDescription === description } ?: run {
            reset()
            MediaPlayer().apply {
                setDataSource(description.fileUri?.path)
                setOnCompletionListener { handler.post(tick) }
                prepare()
            }.also { mediaPlayer = it; fileDescription = description }
        }
        if (player.isPlaying) player.pause() else player.start()
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun reset() {
        handler.removeCallbacks(tick)
        mediaPlayer?.release()
        mediaPlayer = null
        fileDescription = null
    }

    private companion object {
        const val TICK_MS = 100L
    }
}
