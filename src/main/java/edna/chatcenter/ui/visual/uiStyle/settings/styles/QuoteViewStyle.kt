/*
 * Bundles the text and icon-button styles used to draw a quoted message, and every property can be
 * reassigned.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

/**
 * No property has a default, so all five styles must be supplied at construction.
 */
data class QuoteViewStyle(
    var quoteHeaderChatViewText: TextMessageStyle,
    var quoteMessageChatViewText: TextMessageStyle,
    var quoteDurationChatViewText: TextMessageStyle,
    var quoteClearIconButton: IconButtonChatStyle,
    var quoteIcon: IconButtonChatStyle,
)
