/*
 * Holds the styles for a popup explaining a permission request.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Because the two defaulted properties come first, only named arguments let a caller omit image or
 * descriptionText.
 */
data class PermissionDescriptionPopupStyle(
    var image: ImageChatStyle? = null,
    var descriptionText: TextMessageStyle? = null,
    var allowButton: TextButtonChatStyle,
    var closeButton: TextButtonChatStyle,
): Serializable
