/*
 * Drives an ExoPlayer through the MediaPresenterBase hooks. updateContent turns an id-to-uri map
 * into media items and prepares them, loadContent seeks to the item whose id matches, and
 * startAnimation and stopAnimation play and pause. player and playerView are assigned from
 * outside, and most hooks return early or null while player is null. An ERROR state makes
 * getStatus and isLoaded return null.
 */
package app.player.ui

import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import playback.PlaybackState

class PlayerViewController : MediaPresenterBase() {

    var player: ExoPlayer? = null
    var playerView: PlayerView? = null
    /**
     * clear removes this listener from the player before dropping the reference.
     */
    val listener = PlayerEventListener(this)

    override fun clear() {
        player?.removeListener(listener)
        player = null
        playerView = null
    }

    override fun getStatus(): Int? {
        if (player == null || state == PlaybackState.ERROR) return null
        val currentPlayer = player!!
        val duration = (currentPlayer.duration).toDouble()
        val currentPosition = (currentPlayer.currentPosition).toDouble()
        // For example, a position of 30000 ms in a 120000 ms item gives 25.0, which is truncated
        // to 25.
        val percent = currentPosition / duration * 100
        return percent.toInt()
    }

    override fun stopAnimation() {
        val currentPlayer = player ?: return
        currentPlayer.pause()
    }

    override fun startAnimation() {
        val currentPlayer = player ?: return
        currentPlayer.play()
    }

    override fun loadImage(url: String) {}

    override fun loadContent(contentId: String, url: String) {
        if (state == PlaybackState.ERROR) {
            // The player is prepared again before the seek.
            player?.prepare()
        }
        val currentPlayer = player ?: return
        val size = currentPlayer.mediaItemCount
        if (size != 0) {
            // Pairs every item index with its id; the first id that equals contentId wins, and no
            // match leaves the position unchanged.
            val indexedList = (0 until size).map { it to currentPlayer.getMediaItemAt(it).mediaId }
            indexedList.find { it.second == contentId }?.let {
                currentPlayer.seekToDefaultPosition(it.first)
            }
        }
    }

    override fun updateContent(content: LinkedHashMap<*, *>) {
        // Resetting state lets getStatus and isLoaded report again after an earlier ERROR.
        state = null
        playerView?.visibility = View.VISIBLE
        // LinkedHashMap keeps insertion order, so the items follow the map's entries; the key
        // becomes the item's id and the value its uri.
        val requests = content.entries.map {
            MediaItem.Builder()
                .setUri(Uri.parse(it.value as String))
                .setMediaId(it.key as String)
                .build()
        }
        val currentPlayer = player ?: return
        // The new items replace the current ones, from the first item's start.
        currentPlayer.setMediaItems(requests, true)
        currentPlayer.prepare()
    }

    override fun isLoaded(contentId: String): Boolean? {
        val currentPlayer = player ?: return null
        if (state == PlaybackState.ERROR) return null

        // With an empty timeline the current id counts as null, so no contentId matches it.
        val currentId = if (currentPlayer.currentTimeline.isEmpty) null else currentPlayer.currentMediaItem?.mediaId

        // The result is true when contentId is not the current item, or when that item has played
        // to its end; for example, a duration of 5000 and a position of 5000 give true.
        return (currentId != contentId) || (currentPlayer.duration > 0 && currentPlayer.currentPosition >= currentPlayer.duration)
    }

    override fun release() {
        val currentPlayer = player ?: return
        // Only stops playback; the references stay until clear runs.
        currentPlayer.stop()
    }

}
