package app.util.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.DimenRes
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.DisposableContainer

/**
 * The views' shared helpers, one class for every package that imports a ViewUtils2: sizes and
 * margins, rounded corners (an outline that clips the view), a height animation, dp to pixels.
 */
object ViewUtils2 {
    /** Colours the text of [view] with [color]. */
    @JvmStatic
    fun applyColor(view: TextView, color: Int) = view.setTextColor(color)

    /** The view and all views below it, each parent before its children. */
    fun flattenViews(view: View): List<View> {
        val views = mutableListOf(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) views += flattenViews(view.getChildAt(i))
        }
        return views
    }

    /** Adds [disposable] to [container], which disposes it with the rest. */
    @JvmStatic
    fun addTo(disposable: Disposable, container: DisposableContainer): Disposable {
        container.add(disposable)
        return disposable
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dpToPx(context, dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The centre of [view] on the screen. */
    @JvmStatic
    fun centerPoint(view: View): PointF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    @JvmStatic
    fun setHeight(height: Int, view: View) {
        // A view sizing itself in its constructor has no params yet: it gets its own.
        view.layoutParams = (view.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)).apply { this.height = height }
    }

    @JvmStatic
    fun setViewHeight(size: Int, view: View) = setHeight(size, view)

    @JvmStatic
    fun setViewWidth(size: Int, view: View) {
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)).apply { width = size }
    }

    @JvmStatic
    fun setMargins(view: View, start: Int, top: Int, end: Int, bottom: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = start
        params.topMargin = top
        params.marginEnd = end
        params.bottomMargin = bottom
        view.layoutParams = params
    }

    /** Changes only the margins given. */
    @JvmStatic
    @JvmOverloads
    fun updateMargins(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        setMargins(
            view, start ?: params.marginStart, top ?: params.topMargin,
            end ?: params.marginEnd, bottom ?: params.bottomMargin,
        )
    }

    @JvmStatic
    fun setPadding(view: View, start: Int, top: Int, end: Int, bottom: Int) {
        view.setPaddingRelative(start, top, end, bottom)
    }

    /** Animates the height of [view] from its current one to [endHeight] and returns the started animator. */
    @JvmStatic
    @JvmOverloads
    fun animateHeight(view: View, endHeight: Int, duration: Long = 300L): ValueAnimator =
        ValueAnimator.ofInt(view.height, endHeight).apply {
            this.duration = duration
            addUpdateListener { setHeight(it.animatedValue as Int, view) }
            start()
        }

    /** Rounds the corners of [view] by the dimension [radiusRes]; the corners not asked for stay square. */
    @JvmStatic
    @JvmOverloads
    fun applyCornerRadius(
        view: View,
        @DimenRes radiusRes: Int,
        topLeft: Boolean = true,
        topRight: Boolean = true,
        bottomLeft: Boolean = true,
        bottomRight: Boolean = true,
    ) = applyCornerRadius(view, view.resources.getDimension(radiusRes), topLeft, topRight, bottomLeft, bottomRight)

    /** As above with the radius in pixels. */
    @JvmStatic
    @JvmOverloads
    fun applyCornerRadius(
        view: View,
        radius: Float,
        topLeft: Boolean = true,
        topRight: Boolean = true,
        bottomLeft: Boolean = true,
        bottomRight: Boolean = true,
    ) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val r = radius.toInt()
                // A rounded corner that is not asked for is pushed outside the view, so its side
                // is cut square by the clip.
                val left = if (topLeft || bottomLeft) 0 else -r
                val right = if (topRight || bottomRight) view.width else view.width + r
                val top = if (topLeft || topRight) 0 else -r
                val bottom = if (bottomLeft || bottomRight) view.height else view.height + r
                outline.setRoundRect(left, top, right, bottom, radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Fades [view] in ([visible]) or out over [duration]: [onStart] runs first, [onEnd] once the
     * fade ends (a faded-out view is gone).
     */
    fun doVisibilityByAnimationCondition(
        view: View, visible: Boolean, duration: Long, onStart: () -> Unit, onEnd: () -> Unit
    ) {
        onStart()
        if (visible) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(if (visible) 1f else 0f).setDuration(duration).withEndAction {
            if (!visible) view.visibility = View.GONE
            onEnd()
        }.start()
    }

    /** The view and every view under it, parents before their children. */
    fun collectViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { collectViews(group.getChildAt(it)) } } ?: emptyList())

    /** Outlines [view] as tappable: a thin rounded frame as its background. */
    @JvmStatic
    fun addOutline(view: View) = view.setBackgroundResource(ru.av.vkusomania.R.drawable.bg_tappable_outline)
}
