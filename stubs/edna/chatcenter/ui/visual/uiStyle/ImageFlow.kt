// Stand-in for the chat SDK's theming helper (the SDK is not served by any registry): an image button's picture and
// tint from its style.
package edna.chatcenter.ui.visual.uiStyle

import android.widget.ImageView
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle

fun setImageResourceFromFlow(view: ImageView, style: ImagesChatStyle) {
    style.imageResId?.let { view.setImageResource(it) }
    style.tintColor?.let { view.setColorFilter(ContextCompat.getColor(view.context, it)) }
}
