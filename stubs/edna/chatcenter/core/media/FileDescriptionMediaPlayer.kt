// Stand-in for the chat SDK's voice player (the SDK is not served by any registry), written from the calls of the
// tree's chat code: Android's MediaPlayer plays a voice file; reset stops and drops it.
package edna.chatcenter.core.media

import android.media.MediaPlayer

class FileDescriptionMediaPlayer {
    var mediaPlayer: MediaPlayer? = null
        private set

    fun reset() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
