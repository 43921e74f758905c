package utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The text with its HTML markup (bold, links, line breaks) turned into spans. */
fun parseHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

/** The text, or null when it is blank. */
fun String?.textOrNull(): String? = this?.takeIf { it.isNotBlank() }
