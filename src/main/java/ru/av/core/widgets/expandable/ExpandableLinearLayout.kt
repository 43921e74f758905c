package ru.av.core.widgets.expandable

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams

/**
 * A block that opens and closes by animating its height between 0 (closed) and its content's
 * height (open); it starts closed when laid out with height 0.
 */
class ExpandableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The length of a toggle's animation, in ms. */
    var duration: Long = 300L

    var interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    /** Opens a closed block, closes an open one. */
    fun toggle(duration: Long, interpolator: TimeInterpolator) {
        val from = height
        val opening = from == 0
        measure(
            MeasureSpec.makeMeasureSpec((parent as View).width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val to = if (opening) measuredHeight else 0
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener { updateLayoutParams { height = it.animatedValue as Int } }
            doOnEnd { if (opening) updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT } }
        }.start()
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })
}
