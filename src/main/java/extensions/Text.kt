package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import app.ui.text.DeeplinkUrlSpan

/**
 * Shows [text] in [view]; each link in it becomes a [DeeplinkUrlSpan] that hands [data], the link's url and
 * its text to [onLink] when tapped.
 */
fun bindText(view: TextView, text: CharSequence?, data: Any?, onLink: (Any?, String, String) -> Unit) {
    if (text == null) {
        view.text = null
        return
    }
    val spannable = SpannableString(text)
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        val linkText = spannable.subSequence(start, end).toString()
        spannable.setSpan(DeeplinkUrlSpan(span, data, linkText, onLink), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    view.text = spannable
    view.movementMethod = LinkMovementMethod.getInstance()
}
