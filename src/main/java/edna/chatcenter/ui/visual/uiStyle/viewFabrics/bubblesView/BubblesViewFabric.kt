/*
 * Styles a chat bubble container from a BubblesChatStyle. It can swap the background resource,
 * then tints the background and overrides padding and margins using dimension resources. It
 * requests a new layout only when paddings or margins were supplied.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.bubblesView

import android.content.Context
import android.view.ViewGroup
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle

internal class BubblesViewFabric(
    private val context: Context
) {
    private val resources get() = context.resources

    fun apply(view: ViewGroup, theme: BubblesChatStyle) {
        theme.imageResId?.let(view::setBackgroundResource)
        // Tinting runs even without imageResId, so the view's existing background gets the SRC_IN
        // filter. tintColor is a color resource id resolved through ContextCompat.
        view.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, theme.tintColor), PorterDuff.Mode.SRC_IN))

        var isUpdate = false
        theme.paddings?.run {
            // Each side is set on its own, and the other three are re-read from the view. A style
            // with only top therefore leaves left, right and bottom at their current values.
            left?.let { view.setPadding(resources.getDimensionPixelSize(it), view.paddingTop, view.paddingRight, view.paddingBottom) }
            top?.let { topPadding -> view.setPadding(view.paddingLeft, resources.getDimensionPixelSize(topPadding), view.paddingRight, view.paddingBottom) }
            right?.let { rightPadding -> view.setPadding(view.paddingLeft, view.paddingTop, resources.getDimensionPixelSize(rightPadding), view.paddingBottom) }
            bottom?.let { bottomPadding -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, resources.getDimensionPixelSize(bottomPadding)) }
            if (!isUpdate) isUpdate = true
        }

        theme.margins?.let { margins ->
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = margins.left?.let { resources.getDimensionPixelSize(it) } ?: 0
                marginEnd = margins.right?.let { resources.getDimensionPixelSize(it) } ?: 0
                topMargin = margins.top?.let { resources.getDimensionPixelSize(it) } ?: 0
                bottomMargin = margins.bottom?.let { resources.getDimensionPixelSize(it) } ?: 0
            }
            if (!isUpdate) isUpdate = true
        }

        if (isUpdate) {
            view.invalidate()
            view.requestLayout()
        }
    }
}
