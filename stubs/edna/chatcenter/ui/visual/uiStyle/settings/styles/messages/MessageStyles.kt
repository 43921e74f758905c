// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import java.io.Serializable

open class TextMessageStyle(
    var textStyle: ChatFontStyle? = null,
    var textColor: Int? = null,
    var text: ChatTextStyle? = null,
    var linkTextColor: Int? = null,
    var backgroundColor: Int? = null,
    var backgroundImage: Int? = null,
    var paddings: SideSize? = null,
) : Serializable, ComponentStyle {
    val font: ChatFontStyle? get() = textStyle

    /** The error screen's text when the connection is lost (a string resource). */
    var networkErrorText: Int = edna.chatcenter.ui.R.string.ecc_network_error
}

data class SpannableTextStyle(
    val font: ChatFontStyle? = null,
    val textColor: Int? = null,
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderlined: Boolean = false,
) : Serializable

/** A voice message's play button: the play icon, and the pause icon while it plays. */
data class VoiceMessageStyle(val playPauseButton: IconButtonChatStyle = IconButtonChatStyle()) : Serializable

data class ImageMessageStyle(val placeholder: Int? = null) : Serializable

data class FileMessageStyle(val icon: Int? = null) : Serializable
