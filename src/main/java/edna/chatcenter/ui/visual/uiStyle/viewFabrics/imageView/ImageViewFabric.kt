/*
 * Styles an ImageView from an ImagesChatStyle. Background, image and tint come first, then size,
 * padding and margin changes read from dimension resources. If any of size, paddings or borders is
 * present, one invalidate and requestLayout run at the end.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.imageView

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import androidx.core.content.ContextCompat

internal class ImageViewFabric(
    private val context: Context
) {
    private val resources get() = context.resources

    fun apply(view: ImageView, theme: ImagesChatStyle) {
        theme.background?.let {
            // With only one of color and drawable set, that one is applied directly. With both
            // set, a mutated copy of the drawable is tinted with the color, so other users of the
            // resource keep their original look.
            if (it.backgroundColor == null || it.backgroundDrawableRes == null) {
                it.backgroundColor?.let { color -> EdnaColors.setBackgroundColor(context, view, color) }
                it.backgroundDrawableRes?.let(view::setBackgroundResource)
            } else {
                val drawableRes = it.backgroundDrawableRes!!
                val color = it.backgroundColor!!
                val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate()
                EdnaColors.setDrawableColor(context, drawable, color)
                view.background = drawable
            }
        }
        theme.imageResId?.let(view::setImageResource)
        theme.tintColor?.let { color -> EdnaColors.setTint(context, view, color) }

        var isUpdate = false
        theme.size?.let {
            // Changes the existing layout params in place. Width and height are dimension resource
            // ids converted to pixels, and a missing dimension keeps its current value.
            view.layoutParams.apply {
                it.width?.let { width -> this.width = resources.getDimensionPixelSize(width) }
                it.height?.let { height -> this.height = resources.getDimensionPixelSize(height) }
            }
            if (!isUpdate) isUpdate = true
        }

        theme.paddings?.run {
            // Each side is written on its own, with the other three re-read from the view, so
            // sides that are not set keep their values.
            left?.let { view.setPadding(resources.getDimensionPixelSize(it), view.paddingTop, view.paddingRight, view.paddingBottom) }
            top?.let { topPadding -> view.setPadding(view.paddingLeft, resources.getDimensionPixelSize(topPadding), view.paddingRight, view.paddingBottom) }
            right?.let { rightPadding -> view.setPadding(view.paddingLeft, view.paddingTop, resources.getDimensionPixelSize(rightPadding), view.paddingBottom) }
            bottom?.let { bottomPadding -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, resources.getDimensionPixelSize(bottomPadding)) }
            if (!isUpdate) isUpdate = true
        }

        theme.borders?.let { margins ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = margins.left?.let { resources.getDimensionPixelSize(it) } ?: 0
                marginEnd = margins.right?.let { resources.getDimensionPixelSize(it) } ?: 0
                topMargin = margins.top?.let { resources.getDimensionPixelSize(it) } ?: 0
                bottomMargin = margins.bottom?.let { resources.getDimensionPixelSize(it) } ?: 0
            }
        }?.let {
            if (!isUpdate) isUpdate = true
        }

        if (isUpdate) {
            view.invalidate()
            view.requestLayout()
        }
    }
}
