/*
 * Builds tinted start, in-progress and completed icons for a CircularProgressButton from its
 * style. It hands them to the view along with the background tint resource.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.circularProgressButton

import android.content.Context
import android.graphics.drawable.Drawable
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.views.CircularProgressButton
import androidx.core.content.ContextCompat

internal class CircularProgressButtonViewFabric(
    private val context: Context
) {
    /**
     * Loads the icon and mutates it before tinting, so the color change stays on this copy and not
     * on the drawable state shared with other users of the same resource. A missing drawable
     * yields null, which is still passed to the tint call.
     */
    private fun setUpDrawable(iconResId: Int, colorRes: Int): Drawable? =
        iconResId
            .let { ContextCompat.getDrawable(context, it) }
            ?.mutate()
            .also { drawable -> EdnaColors.setDrawableColor(context, drawable, colorRes) }

    fun apply(view: CircularProgressButton, style: CircularProgressButtonStyle) {
        val startDownloadDrawable = setUpDrawable(style.startDownloadImageResId, style.startDownloadColorTintResId)
        val inProgressDrawable = setUpDrawable(style.inProgressImageResId, style.inProgressColorTintResId)
        val completedDrawable = setUpDrawable(style.completedImageResId, style.completedColorTintResId)

        view.run {
            setStartDownloadDrawable(startDownloadDrawable)
            setInProgress(inProgressDrawable)
            setCompletedDrawable(completedDrawable)
            backgroundColorResId = style.backgroundColorTint
        }
    }
}
