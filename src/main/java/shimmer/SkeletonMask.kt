/*
 * Base mask that draws view shapes into an alpha-only bitmap the size of the parent view. maskView
 * recurses over a view group's c_2.W elements without drawing the group itself, skips Space views,
 * and fills each remaining view's drawing rect in the given parent's coordinates, rounded when
 * cornerRadius is positive. Bitmap, canvas and paint are lazy, so the parent needs its size by
 * first use; subclasses supply the paint and the start and stop hooks.
 */
package shimmer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.c_2

abstract class SkeletonMask(val color: Int, val parent: View) {

    /**
     * createBitmap rejects a zero width or height, so first access must come after the parent is
     * laid out.
     */
    val bitmap = lazy { Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ALPHA_8) }
    val canvas = lazy { Canvas(bitmap.value) }
    /**
     * Lazy, so the overridable createPaint runs after subclass fields such as ShimmerMask's shader
     * exist, not during this constructor.
     */
    val paint = lazy { createPaint() }

    open fun refresh() {}

    open fun createPaint(): Paint {
        return Paint().apply {
            color = this@SkeletonMask.color
        }
    }

    open fun start() {}
    open fun stop() {}

    fun maskView(view: View, parent: ViewGroup, paint: Paint, cornerRadius: Float) {
        // Stays true only for views that should be drawn; group and Space cases clear it.
        var iterative = true
        // A ViewGroup is not masked itself, only its children are
        (view as? ViewGroup)?.apply {
            c_2.W(this).forEach { child -> maskView(child, parent, paint, cornerRadius) }
            iterative = false
        } ?: when (view) {
            is RecyclerView, is ViewPager2 -> {
                Log.w(c_2.S(this), "Passing ViewGroup with reusable children to SkeletonLayout - consider using applySkeleton() instead")
            }
            is Space -> {
                Log.d(c_2.S(this), "Skipping Space during masking process")
                iterative = false
            }
        }
        // Finally, mask the resultant view
        if (iterative) {
            val dest = Rect()
            view.getDrawingRect(dest)
            // Converts the rect from the view's own coordinates to the parent's; Android throws
            // IllegalArgumentException if the view is not a descendant of parent.
            parent.offsetDescendantRectToMyCoords(view, dest)
            // Example: a radius of 8f draws a rounded rect, while 0f or a negative radius draws a
            // sharp one.
            if (cornerRadius > 0f) {
                val dest = RectF(dest.left.toFloat(), dest.top.toFloat(), dest.right.toFloat(), dest.bottom.toFloat())
                canvas.value.drawRoundRect(dest, cornerRadius, cornerRadius, paint)
            } else {
                canvas.value.drawRect(dest, paint)
            }
        }
    }
}
