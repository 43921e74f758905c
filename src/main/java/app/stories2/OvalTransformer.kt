/*
 * A Glide bitmap transformation that cuts a tilted oval out of the image and leaves the rest
 * transparent. transform paints the source through a shader onto a pooled bitmap of the source's
 * own size. equals, hashCode and updateDiskCacheKey make every instance count as one and the same
 * transformation for Glide's caches.
 */
package app.stories2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Transformer для отображения изображений историй в форме овала вместо окружности
 */
class OvalTransformer : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val cx = toTransform.width / 2f
        val cy = toTransform.height / 2f
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)

        result.setHasAlpha(true)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint().apply {
            this.shader = shader
        }

        val path = Path()
        val matr = Matrix()
        val canvas = Canvas(result)

        // The radius is 10% over half the width. For a 200 by 300 bitmap, the circle centred at
        // (100,150) has radius 110. The x-scale below narrows its horizontal half-axis to 71.5,
        // and the 45 degree turn then tilts the oval.
        path.addCircle(cx, cy, cx * 1.1f, Path.Direction.CCW)

        matr.reset()

        // Transform Path
        matr.setScale(0.65f, 1f, cx, cy) // compress on x
        matr.postRotate(45f, cx, cy)
        path.transform(matr)
        canvas.clipPath(path)
        canvas.drawPath(path, paint)

        return result
    }

    override fun equals(other: Any?) =
        other is OvalTransformer

    override fun hashCode() =
        1842567540

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is only the fixed ID, so a change to the drawing needs a new ID. Otherwise,
        // images cached on disk under the old key keep their old shape.
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private val ID = "ru.av.widgets.cards.stories.OvalTransformer"
        private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))
    }
}
