/*
 * Maps media3 player callbacks onto a PlayerViewController's load state and effects, so a video
 * slide reports loading, ready and error like the image presenters.
 */
package app.player.ui

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.story2.LoadState

class PlayerEventListener constructor(val presenter: PlayerViewController) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Idle (1) and ended (4) only emit CONTENT_READY and leave state as it was.
        when (playbackState) {
            // ready
            3 -> {
                presenter.state = LoadState.READY
                presenter.emitDefaultEffect()
            }
            // buffering
            2 -> {
                presenter.effects.register(PlaybackEffect.CONTENT_LOADING)
                presenter.state = LoadState.LOADING
            }
            else -> presenter.emitDefaultEffect()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        presenter.state = LoadState.ERROR
        // On error the player view is hidden before the ready effect goes out.
        presenter.playerView?.visibility = View.GONE
        presenter.emitDefaultEffect()

    }

}
