package touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Lets a small view take touches over at least [minSize] pixels each way, plus [extra] pixels on each side, through
 * its parent's TouchDelegate (set once the view is laid out).
 */
fun View.setIncreasedTouchArea(minSize: Float, extra: Int) {
    val parent = parent as? View ?: return
    parent.post {
        val area = Rect()
        getHitRect(area)
        val growX = ((minSize - area.width()).coerceAtLeast(0f) / 2).toInt() + extra
        val growY = ((minSize - area.height()).coerceAtLeast(0f) / 2).toInt() + extra
        area.inset(-growX, -growY)
        parent.touchDelegate = TouchDelegate(area, this)
    }
}
