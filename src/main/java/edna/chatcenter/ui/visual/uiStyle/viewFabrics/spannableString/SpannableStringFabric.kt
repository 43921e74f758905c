/*
 * Styles a SpannableString in place by attaching spans that cover its whole length: typeface,
 * absolute size, colour, one bold/italic style span and an optional underline. Each span is added
 * only when its style value is present, except the style span, which is added on every call. Most
 * spans use INCLUSIVE_INCLUSIVE, so text inserted at either edge inherits them. Calling apply
 * again stacks new spans on the existing ones.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.spannableString

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.utils.TypefaceSpanEdna

class SpannableStringFabric(private val context: Context) {

    fun apply(spannableString: SpannableString, theme: SpannableTextStyle) {
        // Length is read once, and every span runs from 0 to this length.
        val length = spannableString.length
        // fontPath holds a Typeface here and is passed to the span as is.
        theme.font?.fontPath?.let {
            // TypefaceSpan(Typeface) is only available from API 28
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                spannableString.setSpan(TypefaceSpan(it),
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            else  spannableString.setSpan(TypefaceSpanEdna(it),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        theme.font?.fontSize?.let {
            // With dip set to false, the size is in pixels and is used raw, not as a resource id.
            // EXCLUSIVE_EXCLUSIVE means text inserted at the edges does not take this size, unlike
            // the other spans.
            spannableString.setSpan(
                AbsoluteSizeSpan(it, false),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        theme.textColor?.let {
            // textColor is a colour resource id, resolved through the context.
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, it)),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        when {
            // Bold alone gives BOLD, bold with italic BOLD_ITALIC and italic alone ITALIC. Neither
            // gets NORMAL.
            theme.isBold && !theme.isItalic -> {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            // This branch is reached only when both flags are true, since bold alone was taken by
            // the first branch.
            theme.isBold -> {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            theme.isItalic -> {
                spannableString.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            else -> {
                // An explicit NORMAL span is still added, so every call attaches exactly one
                // StyleSpan. For example, isBold=false and isItalic=false give NORMAL, while
                // isBold=false and isItalic=true give ITALIC.
                spannableString.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        // Underlining is independent of the bold/italic choice and is added on top of it.
        if (theme.isUnderlined)
            spannableString.setSpan(
                UnderlineSpan(),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
    }
}
