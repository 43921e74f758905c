/*
 * Glide callback for ImagePresenter's GIF requests that moves the presenter to READY or ERROR and
 * emits the CONTENT_READY effect in both cases.
 */
package app.player.ui

import app.story2.LoadState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class LoadStateListener(val presenter: ImagePresenter) : RequestListener<GifDrawable> {

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        presenter.state = LoadState.READY
        presenter.emitDefaultEffect()
        // Returning false leaves Glide to put the drawable into the target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        // The effect goes out before state becomes ERROR, the reverse of the order on the ready
        // path.
        presenter.emitDefaultEffect()
        presenter.state = LoadState.ERROR
        return false
    }

}
