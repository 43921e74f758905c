/*
 * Filters text input against a regex. Matching or blank input is kept as typed. Any other input is
 * cut short by its final character.
 */
package app.inputfilter

import android.text.InputFilter
import android.text.Spanned

class RegexInputFilter(
    private val regex: Regex,
) : InputFilter {
    private val onValidationResult: ((Boolean) -> Unit)? = null

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        spanned: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? = when {
        // Returning null tells Android to accept the source unchanged.
        source.isNullOrBlank() || regex.matches(source) -> {
            onValidationResult?.invoke(true)
            null
        }
        else -> {
            onValidationResult?.invoke(false)
            // This ignores start and end. With a digits-only regex, pasting "12x" gives "12", and
            // pasting "1xy" gives "1x".
            source.subSequence(0, (source.length - 1))
        }
    }
}
