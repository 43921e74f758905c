// Stand-in for the chat SDK's image loader (the SDK is not served by any registry), written from the calls of the
// tree's chat code (the quote's image); Glide does the loading.
package edna.chatcenter.ui.visual.imageLoading

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoader private constructor() {
    interface ImageLoaderCallback {
        fun onImageLoaded()
        fun onImageLoadError()
    }

    private var source: String? = null
    private var errorResId: Int? = null
    private var scaleType: ImageView.ScaleType? = null
    private var callback: ImageLoaderCallback? = null

    /** Glide turns images by their EXIF orientation itself. */
    fun autoRotateWithExif(autoRotate: Boolean) = this
    fun load(url: String?) = apply { source = url }
    /** The view's scale type is the last one given. */
    fun scales(vararg types: ImageView.ScaleType) = apply { scaleType = types.lastOrNull() }
    fun errorDrawableResourceId(resId: Int?) = apply { errorResId = resId }
    fun callback(callback: ImageLoaderCallback?) = apply { this.callback = callback }

    fun into(view: ImageView) {
        scaleType?.let { view.scaleType = it }
        var request = Glide.with(view).load(source)
        errorResId?.let { request = request.error(it) }
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback?.onImageLoadError()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback?.onImageLoaded()
                return false
            }
        }).into(view)
    }

    companion object {
        /** A new request each time. */
        val imageLoader: ImageLoader get() = ImageLoader()
    }
}
