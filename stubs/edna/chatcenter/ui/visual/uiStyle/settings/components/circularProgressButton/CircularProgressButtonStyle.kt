// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class CircularProgressButtonStyle(
    val startDownloadImageResId: Int,
    val startDownloadColorTintResId: Int,
    val inProgressImageResId: Int,
    val inProgressColorTintResId: Int,
    val completedImageResId: Int,
    val completedColorTintResId: Int,
    val backgroundColorTint: Int? = null,
) : Serializable, ComponentStyle
