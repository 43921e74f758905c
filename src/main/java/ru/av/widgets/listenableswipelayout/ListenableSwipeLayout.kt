package ru.av.widgets.listenableswipelayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A row whose top child (the surface) slides sideways to uncover the views under it: the first child
 * on the left, the second on the right. [swipeMode] 1 opens to the right view, 2 to the left, 3 both.
 * Listeners hear every change of [dragOffset] (the surface's left edge, 0 when closed).
 */
class ListenableSwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var swipeMode = 1
    var moveSideViews = true
    var swipeEnabled = true
    var dragOffset = 0
    private val listeners = mutableListOf<(Int) -> Unit>()
    private var downX = 0f
    private var downOffset = 0

    val surfaceView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    val leftView: View? get() = if (childCount > 2) getChildAt(0) else null
    val rightView: View? get() = if (childCount > 2) getChildAt(1) else if (childCount == 2) getChildAt(0) else null
    val layoutWidth: Int get() = width

    fun addOffsetListener(listener: (Int) -> Unit) { listeners += listener }

    fun dispatchOffsetChanged() = listeners.forEach { it(dragOffset) }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) { downX = event.x; downOffset = dragOffset }
        return swipeEnabled && event.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(event.x - downX) > 16
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val surface = surfaceView ?: return false
        if (!swipeEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_MOVE || event.actionMasked == MotionEvent.ACTION_UP) {
            val max = if (swipeMode and 2 != 0) leftView?.width ?: 0 else 0
            val min = if (swipeMode and 1 != 0) -(rightView?.width ?: 0) else 0
            dragOffset = (downOffset + (event.x - downX).toInt()).coerceIn(min, max)
            surface.layout(dragOffset, surface.top, dragOffset + surface.width, surface.bottom)
            dispatchOffsetChanged()
        }
        return true
    }
}
