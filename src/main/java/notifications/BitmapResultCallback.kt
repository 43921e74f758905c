/*
 * Adapts a Glide bitmap load into one callback that receives the bitmap on success or null on
 * failure. Clearing does nothing, so placeholders never reach the callback.
 */
package notifications

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapResultCallback(val onResult: (Bitmap?) -> Unit): CustomTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        onResult(null)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onResult(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
