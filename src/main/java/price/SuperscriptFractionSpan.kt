package price

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Raises a price's two-digit fraction to the top of its whole part. */
class SuperscriptFractionSpan : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = raise(paint)

    override fun updateMeasureState(paint: TextPaint) = raise(paint)

    private fun raise(paint: TextPaint) {
        paint.baselineShift += (paint.ascent() / 2).toInt()
    }
}
