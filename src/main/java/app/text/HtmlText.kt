package app.text

import android.text.Spanned

/** The content's HTML text as styled text (`utils.parseHtml`). */
fun String.parseHtml(): Spanned = utils.parseHtml(this)
