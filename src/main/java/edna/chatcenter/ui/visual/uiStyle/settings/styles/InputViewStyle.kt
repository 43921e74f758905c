/*
 * Groups the styles of an input area: three required icon button styles, plus an optional text
 * input style and an optional nearbyAreaBackgroundColor.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import java.io.Serializable

public data class InputViewStyle(
    var sendButton: IconButtonChatStyle,
    var attachButton: IconButtonChatStyle,
    var voiceButton: IconButtonChatStyle,
    var textInput: InputChatStyle? = null,
    var nearbyAreaBackgroundColor: Int? = null
) : Serializable
