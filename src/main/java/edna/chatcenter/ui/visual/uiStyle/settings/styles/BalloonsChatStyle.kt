/*
 * Mutable, serializable balloon style in which the text size, text color, background color,
 * background and text are all optional and null by default.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class BalloonsChatStyle (
    var balloonsTextSize:Int? = null,
    var balloonsTextColor:Int? = null,
    var balloonsBackgroundColor:Int? = null,
    var balloonBackground: Int? = null,
    var balloonText: String? = null
): Serializable, ComponentStyle{
        /**
         * True if any visual field is set. balloonText is not checked, so a style that sets only
         * the text returns false.
         */
        fun isToastStyleable() =
            balloonsTextSize != null || balloonsTextColor != null || balloonsBackgroundColor != null || balloonBackground != null
}
