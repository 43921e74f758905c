/*
 * Applies an IconButtonChatStyle to either an ImageButton or a VoiceRecordButton. It picks the
 * icon by state, then applies the background and tint settings from theme.style.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.iconButton

import android.content.Context
import android.widget.ImageButton
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.utils.setTint
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
import androidx.core.content.ContextCompat

internal class IconButtonViewFabric(
    private val context: Context
) {
    fun apply(view: ImageButton, theme: IconButtonChatStyle, stateNum: Int) {
        // A nonzero stateNum picks clickedStateIconRes only when it is set. For example, stateNum
        // 1 with no clicked icon falls back to iconRes, and with both null the id 0 is passed.
        view.setImageResource(
            (if (stateNum != 0 && theme.clickedStateIconRes != null) theme.clickedStateIconRes
            else theme.iconRes) ?: 0
        )
        with(theme.style) {
            background?.let(view::setBackgroundResource)
            // Runs after the background resource, so when both are set the solid color replaces
            // that background.
            backgroundColor?.let(view::setBackgroundColor)
            colorStateList?.let { EdnaColors.setTintColorStateList(view, it) }
            iconTintColor?.let { color ->
                view.drawable.setTint(context, color)
            }
        }
    }

    fun apply(view: VoiceRecordButton, theme: IconButtonChatStyle, stateNum: Int) {
        view.setIconResource(
            (if (stateNum != 0 && theme.clickedStateIconRes != null) theme.clickedStateIconRes
            else theme.iconRes) ?: 0
        )
        with(theme.style) {
            // Here backgroundColor only tints the mutated background drawable. It has no effect
            // when no background resource is set.
            background?.let { res -> ContextCompat.getDrawable(context, res)?.mutate()?.let { backgroundDrawable -> backgroundColor?.let { EdnaColors.setDrawableColor(context, backgroundDrawable, it) }; view.background = backgroundDrawable } }
            iconTintColor?.let { color -> view.drawable.setTint(context, color) }
            colorStateList?.let { EdnaColors.setTintColorStateList(view, it) }
        }
    }
}
