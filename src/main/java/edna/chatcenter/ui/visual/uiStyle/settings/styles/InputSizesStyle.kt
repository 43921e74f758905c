/*
 * Holds an optional height and width for an input as a mutable, serializable component style; both
 * default to null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

internal data class InputSizesStyle(
    var inputHeight: Int? = null,
    var inputWidth: Int? = null
) : Serializable, ComponentStyle
