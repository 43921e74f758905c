/*
 * Styles a Button from a TextButtonChatStyle. It first builds an optional rectangular shape
 * background, then copies text, caps, text color, typeface and size, and finally applies the
 * button color, background drawable and tint. Each property is touched only when the style
 * supplies it, so unset values leave the view as it was. The background steps run in order and
 * later ones win: a button color or background drawable replaces the shape, and the tint list then
 * colors whichever background remains.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textButton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.Button

import androidx.core.content.ContextCompat

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle

class TextButtonViewFabric(private val context: Context) {
    fun apply(view: Button, theme: TextButtonChatStyle) {
        if (theme.strokeColorResId != null || theme.strokeWidthDpResId != null || theme.cornersRadius != null) {
            val itemShape = GradientDrawable()
            itemShape.shape = GradientDrawable.RECTANGLE
            theme.cornersRadius?.let {
                // Radii go in x,y pairs clockwise from top-left, so a top-left of 8 fills the
                // first two slots, and values are used as pixels.
                itemShape.cornerRadii = floatArrayOf(it.topLeft, it.topLeft, it.topRight, it.topRight, it.bottomRight, it.bottomRight, it.bottomLeft, it.bottomLeft)
            }
            if (theme.strokeColorResId != null && theme.strokeWidthDpResId != null) {
                itemShape.setStroke(
                    context.resources.getDimensionPixelSize(theme.strokeWidthDpResId ?: 0), ContextCompat.getColor(context,(theme.strokeColorResId ?: R.color.ecc_transparent))
                )
            }
            view.background = itemShape
        }
        theme.chatText?.text?.let { text ->
            view.text = text.text
        }
        theme.chatText?.text?.isCapsEnabled?.let {
            view.isAllCaps = it
        }
        theme.chatText?.textColor?.let { textColor ->
            view.setTextColor(ContextCompat.getColor(context, textColor.toInt()))
        }
        theme.chatText?.font?.fontPath?.let { font ->
            view.typeface = font
        }
        theme.chatText?.font?.fontSize?.let { size ->
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(size.toInt())
            )
        }
        theme.buttonColor?.let {
            view.setBackgroundColor(ContextCompat.getColor(context, it.toInt()))
        }
        theme.background?.let {
            view.background = ContextCompat.getDrawable(context, it.toInt())
        }
        theme.colorStateList?.let {
            view.backgroundTintList = it
        }
    }
}
