/*
 * Groups a simple navigation bar's background and status bar colors with its back-button and title
 * styles, and is Serializable so the whole set can be passed as one value.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

data class SimpleNavigationBarStyle(
    var backgroundColor: Int,
    var statusBarColor: Int,
    var backButton: IconButtonChatStyle,
    var title: TextMessageStyle,
) : Serializable
