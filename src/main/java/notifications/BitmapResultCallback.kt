package notifications

import android.graphics.Bitmap

import android.graphics.scale.BitmapTarget

class BitmapResultCallback(val onResult: (Bitmap?) -> Unit): BitmapTarget<Bitmap>() {
    /**
     * A failed load reports null, so onResult must accept a missing bitmap.
     */
    override fun onLoadFailure() {
        onResult(null)
    }

    override fun onBitmapReady(resource: Bitmap) {
        onResult(resource)
    }
}
