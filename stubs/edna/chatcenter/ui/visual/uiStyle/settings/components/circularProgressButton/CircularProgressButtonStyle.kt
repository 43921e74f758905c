// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

import java.io.Serializable

data class CircularProgressButtonStyle(
    val startDownloadImageResId: Int? = null,
    val startDownloadColorTintResId: Int? = null,
    val inProgressImageResId: Int? = null,
    val inProgressColorTintResId: Int? = null,
    val completedImageResId: Int? = null,
    val completedColorTintResId: Int? = null,
    val backgroundColorResId: Int? = null,
    val backgroundColorTint: Int? = null,
) : Serializable
