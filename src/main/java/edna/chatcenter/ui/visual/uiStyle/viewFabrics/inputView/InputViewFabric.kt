/*
 * Applies an InputChatStyle to an EditText, changing each attribute only when the style supplies
 * it and otherwise leaving the view's current value in place. Sizes, fonts and margins arrive as
 * dimension resource ids, which are resolved to pixels through the context's resources. Margin and
 * padding changes set a flag, and the view is invalidated and re-laid out once at the end instead
 * of after each change.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.inputView

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.EditText
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors

class InputViewFabric(private val context: Context) {

    /**
     * Style values are applied in a fixed order. The background drawable resource comes after the
     * background colour, so when both are given the drawable call runs last.
     */
    fun apply(
        view: EditText,
        theme: InputChatStyle
    ) {
        // Only margin and padding changes require a new layout pass
        var requestLayout = false
        theme.placeholderText?.let {
            view.hint = it
        }
        theme.hintColor?.let {
            EdnaColors.setHintTextColor(context, view, it)
        }
        theme.textColor?.let {
            EdnaColors.setTextColor(context, view, it)
        }
        theme.background?.backgroundColor?.let {
            EdnaColors.setBackgroundColor(context, view, it)
        }
        theme.background?.backgroundDrawableRes?.let {
            view.setBackgroundResource(it)
        }
        theme.font?.fontPath?.let {
            // The fontPath value is assigned directly as the view's typeface.
            view.typeface = it
        }
        theme.font?.fontSize?.let {
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time as sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(it))
        }
        theme.inputSizes?.inputHeight?.let {
            // Only minimum sizes are set, so the field can still grow past them with its content.
            view.minHeight = context.resources.getDimensionPixelSize(it)
        }
        theme.inputSizes?.inputWidth?.let {
            view.minWidth = context.resources.getDimensionPixelSize(it)
        }
        theme.marginSizes?.marginsChatStyle?.let {
            // The view's layoutParams must be MarginLayoutParams, or this cast throws.
            val viewMarginParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // A side missing from the margin style resets that margin to 0. For example, with only
            // left given, the end, top and bottom margins all become 0. Padding below differs: a
            // missing side keeps its current value.
            viewMarginParams.marginStart = it.left?.let { side -> context.resources.getDimensionPixelSize(side) } ?: 0
            viewMarginParams.marginEnd = it.right?.let { side -> context.resources.getDimensionPixelSize(side) } ?: 0
            viewMarginParams.topMargin = it.top?.let { side -> context.resources.getDimensionPixelSize(side) } ?: 0
            viewMarginParams.bottomMargin = it.bottom?.let { side -> context.resources.getDimensionPixelSize(side) } ?: 0
            // The params are assigned back so the view registers the changed margins.
            view.layoutParams = viewMarginParams
            requestLayout = true
        }
        theme.marginSizes?.paddingsChatStyle?.let {
            // The flag is set even when every padding side is null.
            requestLayout = true
            // Each side replaces one edge and reads the other three from the view's current
            // padding. Padding uses left/right, while the margins above use start/end.
            it.left?.let {
                view.setPadding(
                    context.resources.getDimensionPixelSize(it),
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            it.top?.let {
                view.setPadding(
                    view.paddingLeft,
                    context.resources.getDimensionPixelSize(it),
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            it.right?.let {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    context.resources.getDimensionPixelSize(it),
                    view.paddingBottom
                )
            }
            it.bottom?.let {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    context.resources.getDimensionPixelSize(it)
                )
            }
        }
        // Invalidation and the layout request happen once, after all margin and padding edits.
        if (requestLayout) {
            view.invalidate()
            view.requestLayout()
        }

    }
}
