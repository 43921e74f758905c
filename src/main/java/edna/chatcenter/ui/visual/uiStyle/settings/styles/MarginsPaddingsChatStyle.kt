/*
 * Pairs an optional SideSize for margins with one for paddings; both default to null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import java.io.Serializable

internal data class MarginsPaddingsChatStyle(
    var marginsChatStyle: SideSize? = null,
    var paddingsChatStyle: SideSize? = null
) : Serializable
