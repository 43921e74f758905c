/*
 * Copies a platform BackEvent's touch position, progress and swipe edge into public read-only
 * fields once, at construction, so later readers use these stored values.
 */
package androidx.activity

import android.window.BackEvent
import app.coroutines.ToStringHelper

/**
 * Compatibility version of [BackEvent].
 */
class BackEventCompat(backEvent: BackEvent) {
    @JvmField
    val progress: Float
    @JvmField
    val swipeEdge: Int
    @JvmField
    val touchX: Float
    @JvmField
    val touchY: Float

    /**
     * All four values are read from the shared object a_2.a through its methods d, e, b and c,
     * each given the same event.
     */
    init {
        val impl = a_2.a
        this.touchX = impl.d(backEvent)
        this.touchY = impl.e(backEvent)
        this.progress = impl.b(backEvent)
        this.swipeEdge = impl.c(backEvent)
    }

    override fun toString(): String {
        val sb = StringBuilder("BackEventCompat{touchX=")
        sb.append(this.touchX)
        sb.append(", touchY=")
        sb.append(this.touchY)
        sb.append(", progress=")
        sb.append(this.progress)
        sb.append(", swipeEdge=")
        return ToStringHelper.appendAndClose(sb, this.swipeEdge, '}')
    }
}
