/*
 * Pairs a decoded drawable with a cached flag and gives the pair value equality over both fields.
 */
package app.imaging

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableResult(
    drawable: BitmapDrawable,
    val isCached: Boolean,
) {

    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is DrawableResult && drawable == other.drawable && isCached == other.isCached
    }

    /**
     * Combines the hashes as drawable hash * 31 + flag hash, which stays consistent with equals.
     */
    override fun hashCode(): Int =
        drawable.hashCode() * 31 + isCached.hashCode()
}
