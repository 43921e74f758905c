package textutils

import android.graphics.Color
import android.text.SpannedString
import utils.parseHtml

/** The text with its HTML markup (links, bold, line breaks) as spans. */
fun String.toSpannedString(): SpannedString = SpannedString(parseHtml(this))

/** The colour a "#RRGGBB" or "#AARRGGBB" string names, or null when it names none. */
fun String.toColorOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
} catch (e: IndexOutOfBoundsException) {
    null
}
