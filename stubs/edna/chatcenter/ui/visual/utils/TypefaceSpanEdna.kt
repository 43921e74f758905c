// Stand-in for the chat SDK's typeface span (the SDK is not served by any registry), written from the call of the
// tree's spannable string fabric: before Android 9 (no TypefaceSpan of a Typeface) it sets the text's typeface.
package edna.chatcenter.ui.visual.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpanEdna(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) { paint.typeface = typeface }

    override fun updateMeasureState(paint: TextPaint) { paint.typeface = typeface }
}
