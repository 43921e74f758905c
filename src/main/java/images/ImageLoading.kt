/*
 * Loads an image into an ImageView through Glide as one request. The request is built from the
 * source, the placeholder and error chain, an optional thumbnail, the bitmap transformations and a
 * transition. A colour filter is then set or cleared on the view itself.
 */
package images

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.scale.ImageScaleType
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.graphics.Bitmap

/**
 * Shows an image in the view: a drawable [resource], else [uri], else [url]. While it loads the view shows
 * [placeholder] (and [thumbnail], a smaller image, once that has come); if it fails, [fallbackUrl], else the
 * placeholder. [scaleType] and [cornerRadiusPx] shape it; [darkenImage] lays a shade over it.
 */
fun ImageView.loadImage(
    uri: Uri? = null,
    url: String? = null,
    fallbackUrl: String? = null,
    thumbnail: String? = null,
    @DrawableRes placeholder: Int? = null,
    cornerRadiusPx: Int? = null,
    transition: DrawableTransitionOptions? = null,
    darkenImage: Boolean = false,
    @DrawableRes resource: Int? = null,
    scaleType: ImageScaleType? = null,
) {
    val glide = Glide.with(this)
    // The source is chosen in this order: resource, then uri, then url. For example, with both uri
    // and url given, url is ignored.
    var request = glide.load(resource ?: uri ?: url)
    // The placeholder is also used as the error image, so a failed load with no fallbackUrl still
    // shows it.
    if (placeholder != null) request = request.placeholder(placeholder).error(placeholder)
    if (thumbnail != null) request = request.thumbnail(glide.load(thumbnail))
    // A fallbackUrl replaces the error image with a second request, which itself falls back to the
    // placeholder. The chain on failure is therefore: source, then fallbackUrl, then placeholder.
    if (fallbackUrl != null) {
        val fallback = glide.load(fallbackUrl)
        request = request.error(if (placeholder != null) fallback.error(placeholder) else fallback)
    }
    // Scaling and rounded corners are collected first and passed in a single transform call,
    // because a later transform call would replace the earlier one rather than add to it.
    val transformations = ArrayList<Transformation<Bitmap>>()
    when (scaleType) {
        ImageScaleType.CENTER_INSIDE -> transformations += CenterInside()
        ImageScaleType.FIT_CENTER -> transformations += FitCenter()
        ImageScaleType.CIRCLE_CROP -> transformations += CircleCrop()
        // These three scale types all map to the same centre crop.
        ImageScaleType.CENTER_CROP, ImageScaleType.FOCUS_CENTER, ImageScaleType.FULL_WIDTH_CENTER_CROP ->
            transformations += CenterCrop()
        null -> Unit
    }
    // Corners are rounded after scaling, so they are cut on the scaled bitmap. A null, zero or
    // negative radius adds no rounding.
    if (cornerRadiusPx != null && cornerRadiusPx > 0) transformations += RoundedCorners(cornerRadiusPx)
    if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
    if (transition != null) request = request.transition(transition)
    // The shade belongs to the view, not the bitmap, so each call clears it when not wanted.
    // Otherwise a reused view would keep it. Alpha 0x4D is 77/255, about 30% black.
    if (darkenImage) setColorFilter(Color.argb(0x4D, 0, 0, 0), PorterDuff.Mode.SRC_ATOP) else clearColorFilter()
    request.into(this)
}
