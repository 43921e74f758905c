/*
 * Shows an animated GIF for a slide through Glide and reports its load state to the slide timer.
 * loadContent marks the presenter LOADING and starts a request, and LoadStateListener later sets
 * READY or ERROR. getStatus and isLoaded read that state for the timer, and the animation calls
 * act on the drawable Glide put in the view.
 */
package app.player.ui

import android.graphics.drawable.Animatable
import androidx.appcompat.widget.AppCompatImageView
import android.graphics.scale.ImageScaleType
import app.story2.LoadState
import com.bumptech.glide.Glide

internal class ImagePresenter : MediaPresenterBase() {
    override fun release() {
    }

    var imageView: AppCompatImageView? = null

    /**
     * One listener, bound to this presenter, serves every request.
     */
    val listener = LoadStateListener(this)

    override fun clear() {
        imageView = null
    }

    override fun getStatus(): Int? {
        // Once READY this reports 0; before that it is null, so the timer works out progress from
        // elapsed time.
        return if (state == LoadState.READY) 0 else null
    }


    override fun stopAnimation() {
        (imageView?.drawable as? Animatable)?.stop()
    }

    override fun startAnimation() {
        (imageView?.drawable as? Animatable)?.start()
    }

    override fun loadImage(url: String) {
        imageView?.let { imageView ->
            val request = Glide.with(imageView)
                .asGif()
                .load(url)
            // Fetches the image into a standalone target without showing it
            request.preload()
        }


    }

    override fun loadContent(contentId: String, url: String) {
        effects.register(PlaybackEffect.CONTENT_LOADING)
        state = LoadState.LOADING
        // With no view attached nothing is requested, and state stays LOADING.
        imageView?.let { imageView ->
            Glide.with(imageView)
                .asGif()
                .load(url)
                .run {
                    // The subject is fixed, so fitCenter() is the branch taken.
                    when (ImageScaleType.FIT_CENTER) {
                        ImageScaleType.CENTER_CROP -> centerCrop()
                        ImageScaleType.FIT_CENTER -> fitCenter()
                        ImageScaleType.FOCUS_CENTER -> centerInside()
                        else -> this
                    }
                }
                .listener(listener)
                .into(imageView)
        }

    }

    override fun updateContent(content: LinkedHashMap<*, *>) {


    }

    override fun isLoaded(contentId: String): Boolean? {
        // False while READY and null in every other state; TimerCompletionMapper reads these two
        // differently.
        return if (state == LoadState.READY) false else null
    }
}
