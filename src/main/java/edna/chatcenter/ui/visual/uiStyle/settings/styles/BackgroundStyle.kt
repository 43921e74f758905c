/*
 * Mutable, serializable background setting with an optional color value and an optional drawable
 * resource, both null by default. It also implements ComponentStyle.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class BackgroundStyle (
    var backgroundColor: Int? = null,
    var backgroundDrawableRes: Int? = null,
) : Serializable, ComponentStyle
