package app.images

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/** A request of a URL whose answer is not shown (a push's tracking URL); [kind] tells its use. */
data class LoadRequest(val url: String, val kind: Int)

/** Loads the image at [uri] as a bitmap and hands it (or null on failure) to [callback]. */
fun loadBitmap(context: Context, uri: Uri, callback: Target<Bitmap>) {
    Glide.with(context).asBitmap().load(uri).into(callback)
}
