/*
 * Styles a Button as a text-with-icon control from a TextImageStyle. Caps are always off, the
 * background falls back to transparent, and the text color is always set; text, icon, tint and
 * elevation apply only when given. The icon is placed before the compound drawables are read, so
 * the tint reaches it.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textImage

import android.content.Context
import android.graphics.Color
import android.widget.Button

import androidx.core.content.ContextCompat

import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.utils.ViewUtils

class TextImageViewFabric(private val context: Context) {
    fun apply(
        view: Button,
        theme: TextImageStyle
    ) {

        view.isAllCaps = false

        theme.backgroundColor?.let { backgroundColor ->
            EdnaColors.setBackgroundColor(context, view, backgroundColor)
        } ?: EdnaColors.setBackgroundColor(context, view, Color.TRANSPARENT)

        view.setTextColor(
            ContextCompat.getColor(context, theme.textColor)
        )

        theme.text?.let { text ->
            view.text = context.getString(text)
        }

        // drawable position defaults to 1 when the style gives none
        val position = theme.drawablePosition ?: 1

        theme.icon?.let { icon ->
            ViewUtils().setCompoundDrawablesWithIntrinsicBoundsCompat(
                view,
                icon,
                position
            )

        }

        // Read after the icon is set; all four compound slots are listed, including empty ones.
        val drawables = view.compoundDrawables.toList()
        theme.tintColor?.let { tintColor ->
            drawables.forEach { drawable ->
                EdnaColors.setDrawableColor(context, drawable, tintColor)
            }
        }

        theme.elevation?.let { elevation ->
            view.elevation =
                context.resources.getDimensionPixelSize(elevation).toFloat()
        }
    }
}
