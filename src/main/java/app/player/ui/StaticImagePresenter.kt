package app.player.ui

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import analytics.ImageLoader2
import android.graphics.scale.ImageScaleType
import app.story2.LoadState
import com.google.crypto.tink.internal.t_2

internal class StaticImagePresenter : MediaPresenterBase() {
    override fun release() {
    }

    var imageView: AppCompatImageView? = null


    /**
     * Starts READY and nothing in this class changes it, so no load callback is needed.
     */
    init {
        state = LoadState.READY
    }

    override fun clear() {
        imageView = null
    }

    /**
     * Always null, whatever the load outcome.
     */
    override fun getStatus(): Int? {
        return null
    }


    override fun stopAnimation() {
        // nothing
    }

    override fun startAnimation() {
        //nothing
    }

    override fun loadImage(url: String) {
        imageView?.let { imageView ->
            val request = com.bumptech.glide.b_2.e(imageView).o(url)
            // Fetches the image into a standalone target without showing it
            val target = v6.f_2<Drawable>()
            request.G(target, target, request, t_2.u)
        }


    }

    override fun loadContent(contentId: String, url: String) {
        // Stop is emitted at once, with no Start before it, since there is no loading phase to
        // track.
        emitDefaultEffect()
        imageView?.let { imageView ->
            ImageLoader2.load(
                view = imageView,
                resourceId = null,
                url = url,
                scaleType = ImageScaleType.CENTER_CROP
            )

        }

    }

    override fun updateContent(content: LinkedHashMap<*, *>) {

    }

    /**
     * Always null, so the slide timer ends as soon as its duration has passed.
     */
    override fun isLoaded(contentId: String): Boolean? {
        return null
    }
}
