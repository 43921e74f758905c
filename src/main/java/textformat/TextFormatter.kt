package textformat

import androidx.core.text.HtmlCompat

/** A server text with HTML markup as the styled text a view shows. */
object TextFormatter {
    fun format(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
