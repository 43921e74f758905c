package app.ui.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle

internal class StyledTextBuilder : SpannableStringBuilder(), Appendable {

    fun appendStyled(text: CharSequence, what: CharacterStyle) {
        // The span covers exactly the appended range. For example, length 5 plus "abc" styles
        // 5..8; exclusive bounds keep later appends unstyled.
        val startLength = super.length
        append(text)
        setSpan(what, startLength, super.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
