package app.player.ui

import android.view.View
import androidx.media3.exoplayer.ExoPlaybackException
import app.story2.LoadState
import app.delivery.calendar.x0_2

class PlayerEventListener constructor(val presenter: PlayerViewController) : x0_2 {
    /**
     * Any other state, such as idle or ended, emits Stop without changing the state.
     */
    override fun n(playbackState: Int) {
        when (playbackState) {
            // ready
            3 -> {
                presenter.state = LoadState.READY
                presenter.emitDefaultEffect()
            }
            // buffering
            2 -> {
                presenter.effects.register(PlaybackEffect.Start)
                presenter.state = LoadState.LOADING
            }
            else -> presenter.emitDefaultEffect()
        }
    }

    override fun s(error: ExoPlaybackException) {
        presenter.state = LoadState.ERROR
        // The view is hidden on error so a failed video is not left on screen.
        presenter.playerView?.visibility = View.GONE
        presenter.emitDefaultEffect()

    }

}
