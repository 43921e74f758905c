/*
 * Applies a TextMessageStyle held in a ViewWorkPiece to its TextView: font, colors, text, caps,
 * alignment, background, typeface style, underline, paddings and, for date styles, a formatted
 * time. The view must be a TextView and the style a TextMessageStyle, or the casts throw. Unset
 * fields leave the view untouched, except typeface style and underline, which are always reset
 * from the flags. Text is written only when the work piece asks to override or the view is empty,
 * while a date style's time always replaces it at the end.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import edna.chatcenter.ui.visual.uiStyle.settings.structures.Alignment
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.EdnaColors

import java.util.Date

class TextViewFabric(private val context: Context) {
    @Suppress("ComplexMethod")
    fun apply(viewWorkPiece: ViewWorkPiece) {
        val view = viewWorkPiece.view as TextView
        val style = viewWorkPiece.componentStyle as TextMessageStyle

        style.font?.fontPath?.let { font ->
            view.typeface = font
        }
        style.font?.fontSize?.let { size ->
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(size.toInt())
            )
        }

        style.textColor?.let {
            view.setTextColor(
                ContextCompat.getColor(context, it.toInt())
            )
        }

        style.linkTextColor?.let {
            view.setLinkTextColor(
                ContextCompat.getColor(context, it.toInt())
            )
        }

        // Literal text wins over the resource id: with both set, the resource branch is skipped.
        if (viewWorkPiece.overrideValue || view.text.isEmpty()) {
            style.text?.text?.let { view.text = it }
            style.text?.textResId?.let { textResId ->
                if (style.text?.text == null) {
                    view.text = context.getString(textResId.toInt())
                }
            }
        }
        style.text?.isCapsEnabled?.let { view.isAllCaps = it }
        style.text?.textAlignment?.let { alignment ->
            view.textAlignment = when (alignment) {
                // TEXT_START and TEXT_END follow layout direction, so LEFT lands on the right in
                // right-to-left layouts.
                Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                Alignment.CENTER -> View.TEXT_ALIGNMENT_CENTER
            }
        }
        style.backgroundColor?.let {
            view.backgroundTintList =
                EdnaColors.getColorStateList(context, it.toInt(), it.toInt(), it.toInt())
        }
        style.backgroundImage?.let { view.setBackgroundResource(it.toInt()) }

        // Bold and italic each apply alone or together; neither gives NORMAL.
        if (style.text?.isBold == true && style.text?.isItalic != true) {
            // setTypeface with a style applies that style on top of the typeface set from the font
            // above.
            view.setTypeface(view.typeface, Typeface.BOLD)
        } else if (style.text?.isBold == true) {
            view.setTypeface(view.typeface, Typeface.BOLD_ITALIC)
        } else if (style.text?.isItalic == true) {
            view.setTypeface(view.typeface, Typeface.ITALIC)
        } else
            view.setTypeface(view.typeface, Typeface.NORMAL)

        if (style.text?.isUnderlined == true) {
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            // Clearing the flag explicitly removes an underline left by an earlier style.
            view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        style.paddings?.left?.let {
            // Each side is set on its own and keeps the other three current paddings; with only
            // top given, left, right and bottom stay as they were.
            view.setPadding(
                context.resources.getDimensionPixelSize(it.toInt()),
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
        }
        style.paddings?.top?.let {
            view.setPadding(
                view.paddingLeft,
                context.resources.getDimensionPixelSize(it.toInt()),
                view.paddingRight,
                view.paddingBottom
            )
        }
        style.paddings?.right?.let {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                context.resources.getDimensionPixelSize(it.toInt()),
                view.paddingBottom
            )
        }
        style.paddings?.bottom?.let {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                context.resources.getDimensionPixelSize(it.toInt())
            )
        }

        if (style is ChatDateTextStyle) {
            style.currentTimeInMillis?.let {
                // Runs last and ignores overrideValue; with no dateStyle the text becomes null,
                // which clears it.
                view.text = style.dateStyle?.format(Date(it.toLong()))
            }
        }
    }
}
