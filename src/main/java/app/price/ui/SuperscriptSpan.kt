/*
 * Doubles the text size through RelativeSizeSpan and shifts the baseline by 0.4 of the ascent
 * before scaling. Ascent is negative, so an ascent of -20 shifts the baseline by -8, raising the
 * text.
 */
package app.price.ui

import android.text.TextPaint
import android.text.style.RelativeSizeSpan

class SuperscriptSpan: RelativeSizeSpan(SIZE_FACTOR) {

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += (tp.ascent() * baselineFactor).toInt()
        super.updateMeasureState(tp)
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.baselineShift += (tp.ascent() * baselineFactor).toInt()
        super.updateDrawState(tp)
    }

    private companion object {
        const val SIZE_FACTOR = 2f
        const val baselineFactor = 0.4f
    }
}
