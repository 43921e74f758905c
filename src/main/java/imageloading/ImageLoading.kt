package imageloading

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Shows the image at [url] in this view, with [placeholderRes] until it comes (and if it fails). */
fun ImageView.loadImage(url: String?, @DrawableRes placeholderRes: Int? = null) {
    var request = Glide.with(this).load(url)
    if (placeholderRes != null) request = request.placeholder(placeholderRes).error(placeholderRes)
    request.into(this)
}
