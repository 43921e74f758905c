/*
 * Lets a scrollable child sit inside a ViewPager2 by deciding, during each gesture, whether the
 * view above that pager may intercept the touches. ACTION_DOWN blocks interception. Each
 * ACTION_MOVE past the touch slop releases it for drags across the pager's axis, and for drags
 * along that axis only when the first child cannot scroll further that way. onInterceptTouchEvent
 * feeds DOWN and MOVE into onTouchEvent, so the decision is made even while the child handles the
 * gesture. startX and startY, set on DOWN, are the origin each MOVE is measured from.
 */
package ru.av.widgets.infinityviewpager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Platform's scaled touch slop: the distance a drag must travel before it counts as a scroll.
     */
    val touchSlop: Int
    var startX = 0f
    var startY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moving right or down) asks whether the content can scroll
        // toward its start, direction -1; a zero delta gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation constants; with no
            // child the answer is false.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the ancestors to the nearest ViewPager2, or null when there is none;
            // recomputed on every access.
            var v = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before the child sees the event, so interception is decided even when the child
        // consumes the gesture itself.
        if (parentViewPager != null &&
            (ev?.action == MotionEvent.ACTION_DOWN || ev?.action == MotionEvent.ACTION_MOVE)) {
            onTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev != null) {
            val vp = parentViewPager ?: return super.onTouchEvent(ev)
            val orientation = vp.orientation
            val grandParent = parentViewPager?.parent
            Log.d("NestedScrollableHost", "MotionEvent ${when (ev.action) {
                MotionEvent.ACTION_DOWN -> "ACTION_DOWN"
                MotionEvent.ACTION_UP -> "ACTION_UP"
                MotionEvent.ACTION_MOVE -> "ACTION_MOVE"
                MotionEvent.ACTION_CANCEL -> "ACTION_CANCEL"
                else -> ev.action
            }}")
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.x
                    startY = ev.y
                    grandParent?.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - startX
                    val dy = ev.y - startY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                    // The pager's own axis is halved. Example, horizontal pager, slop 16: dx 40
                    // and dy 30 give 20 and 30; 30 passes the slop and beats 20, so the drag
                    // counts as cross-axis and the outer parent may intercept.
                    val scaleX = if (isVpHorizontal) 0.5f else 1.0f
                    val scaleY = if (isVpHorizontal) 1.0f else 0.5f
                    val dXAbs = abs(dx) * scaleX
                    val dYAbs = abs(dy) * scaleY
                    if ((dXAbs > touchSlop) || (dYAbs > touchSlop)) {
                        if (isVpHorizontal == (dYAbs > dXAbs)) {
                            grandParent?.requestDisallowInterceptTouchEvent(false)
                        } else {
                            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                grandParent?.requestDisallowInterceptTouchEvent(true)
                            } else {
                                grandParent?.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                    false
                }
                MotionEvent.ACTION_UP -> {
                    performClick()
                    super.onTouchEvent(ev)
                }
                else -> super.onTouchEvent(ev)
            }
        } else super.onTouchEvent(ev)
    }
}
