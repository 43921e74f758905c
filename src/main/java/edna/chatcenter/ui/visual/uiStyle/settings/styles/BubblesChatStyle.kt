/*
 * Mutable, serializable bubble style where tintColor is the only required value. The image,
 * margins and paddings default to null, and each SideSize side may also be null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import java.io.Serializable

data class BubblesChatStyle(
    var imageResId: Int? = null,
    var tintColor: Int,
    var margins: SideSize? = null,
    var paddings: SideSize? = null
) : Serializable, ComponentStyle
