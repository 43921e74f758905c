package textview

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Puts [drawable] before the text (start side), at its own size; null clears it. */
fun TextView.setDrawables(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

/** Tints the text's compound drawables with the colour [colorResId]. */
fun TextView.setDrawablesTint(@ColorRes colorResId: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ContextCompat.getColorStateList(context, colorResId))
}

/** A tap on a link of the text (its URL spans) hands the link to [listener] instead of opening it. */
fun TextView.setOnLinkClickListener(listener: (String) -> Unit) {
    val current = text ?: return
    val spannable = SpannableString(current)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener(span.url)
        }, start, end, flags)
    }
    text = spannable
}
