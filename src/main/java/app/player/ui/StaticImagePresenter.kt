/*
 * Shows a still image for a slide and never holds the slide timer back. Its state is READY from
 * construction, and getStatus and isLoaded return null, so progress and completion come from
 * elapsed time alone.
 */
package app.player.ui

import androidx.appcompat.widget.AppCompatImageView
import android.graphics.scale.ImageScaleType
import app.story2.LoadState
import com.bumptech.glide.Glide
import images.loadImage

internal class StaticImagePresenter : MediaPresenterBase() {
    override fun release() {
    }

    var imageView: AppCompatImageView? = null


    init {
        // Nothing else in this class sets state, so it stays READY.
        state = LoadState.READY
    }

    override fun clear() {
        imageView = null
    }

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
        // Without a view no preload is made.
        imageView?.let { imageView ->
            val request = Glide.with(imageView).load(url)
            // Fetches the image into a standalone target without showing it
            request.preload()
        }


    }

    override fun loadContent(contentId: String, url: String) {
        // CONTENT_READY is emitted before the image is requested, without waiting for it to load.
        emitDefaultEffect()
        imageView?.let { imageView ->
            imageView.loadImage(
                resource = null,
                url = url,
                scaleType = ImageScaleType.CENTER_CROP
            )

        }

    }

    override fun updateContent(content: LinkedHashMap<*, *>) {

    }

    override fun isLoaded(contentId: String): Boolean? {
        return null
    }
}
