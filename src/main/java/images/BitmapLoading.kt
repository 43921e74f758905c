package images

import android.content.Context
import android.graphics.scale.BitmapTarget
import android.graphics.scale.ImageScaleType
import android.net.Uri
import com.bumptech.glide.Glide

/** Loads an image as a bitmap into [target]: [uri], else [imageUrl]; [size] in px, [scaleType] how it fills. */
fun loadImage(
    context: Context,
    uri: Uri? = null,
    imageUrl: String? = null,
    size: Int? = null,
    scaleType: ImageScaleType? = null,
    target: BitmapTarget,
) {
    var request = Glide.with(context).asBitmap().load(uri ?: imageUrl)
    if (size != null) request = request.override(size)
    request = when (scaleType) {
        ImageScaleType.CENTER_INSIDE -> request.centerInside()
        ImageScaleType.FIT_CENTER -> request.fitCenter()
        ImageScaleType.CIRCLE_CROP -> request.circleCrop()
        null -> request
        else -> request.centerCrop()
    }
    request.into(target)
}
