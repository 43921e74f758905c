// Stand-in: the tree imports this from android.graphics.scale, which no platform or library serves; a Glide
// target that hands the loaded bitmap (or the failure) to its subclass.
package android.graphics.scale

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class BitmapTarget : CustomTarget<Bitmap>() {

    abstract fun onBitmapReady(resource: Any?)

    open fun onLoadFailure() {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onBitmapReady(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = onLoadFailure()

    override fun onLoadCleared(placeholder: Drawable?) {}
}
