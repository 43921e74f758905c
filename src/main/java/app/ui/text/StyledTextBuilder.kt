/*
 * Appends text and styles exactly the newly added range; exclusive-exclusive flags stop later
 * appended text from taking the style.
 */
package app.ui.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle

class StyledTextBuilder : SpannableStringBuilder(), Appendable {

    fun appendStyled(text: CharSequence, span: CharacterStyle) {
        val startLength = super.length
        append(text)
        setSpan(span, startLength, super.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
