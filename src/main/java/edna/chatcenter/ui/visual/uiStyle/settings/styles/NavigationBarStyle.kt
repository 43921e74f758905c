/*
 * Groups the navigation bar's appearance settings: colors, shadow, title centering, two on/off
 * switches, five icon button styles and three header and subtitle text styles, as a Serializable
 * ComponentStyle.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Only closeButtonEnabled and chatSubtitleEnabled are val, so they are fixed at construction. Java
 * serialization of this object fails unless every nested style object is serializable too.
 */
data class NavigationBarStyle(
    var backgroundColor: Int,
    var statusBarColor: Int,
    var visibleShadow: Boolean,
    var centerToolbarText: Boolean,
    val closeButtonEnabled: Boolean,
    val chatSubtitleEnabled: Boolean,
    var backButton: IconButtonChatStyle,
    var invertedBackButton: IconButtonChatStyle,
    var searchButton: IconButtonChatStyle,
    var copyButton: IconButtonChatStyle,
    var replyButton: IconButtonChatStyle,
    var toolbarHeaderText: TextMessageStyle,
    var toolbarSubtitleText: TextMessageStyle,
    var toolbarSpannableHeaderText: SpannableTextStyle,
) : Serializable, ComponentStyle
