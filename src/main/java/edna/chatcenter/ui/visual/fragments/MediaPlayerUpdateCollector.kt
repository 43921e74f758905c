/*
 * Sends each media-player update either to the quote preview or to the chat list. Updates are
 * dropped once the fragment's player is gone. While the preview plays, its holder gets the
 * player's position and playing state, and the list's playing holder is reset. Otherwise the list
 * refreshes and the preview progress resets. Any throwable is logged rather than rethrown, so one
 * failed update does not end collection.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class MediaPlayerUpdateCollector(
    private val fragment: ChatFragment,
    private val player: FileDescriptionMediaPlayer,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            if (fragment.fdMediaPlayer == null) {
                return
            }

            if (fragment.isPreviewPlaying()) {
                // The !! requires quoteLayoutHolder to be set whenever a preview is playing; if it
                // is null, the exception is caught below and logged.
                if (fragment.quoteLayoutHolder!!.ignorePlayerUpdates) {
                    return
                }
                val fdMediaPlayer = player.mediaPlayer
                if (fdMediaPlayer != null) {
                    fragment.quoteLayoutHolder?.updateProgress(fdMediaPlayer.currentPosition)
                    fragment.quoteLayoutHolder?.updateIsPlaying(fdMediaPlayer.isPlaying)
                }
                fragment.chatAdapter?.resetPlayingHolder()
            } else {
                fragment.chatAdapter?.playerUpdate()
                fragment.quoteLayoutHolder?.resetProgress()
            }
        } catch (t: Throwable) {
            LoggerEdna.error("initMediaPlayer ", t)
        }
    }
}
