/*
 * Groups the styling for a quick-replies view into one mutable data class, combining nested
 * component styles with plain colour values.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

data class QuickRepliesStyle(
    var navigationBarStyle: NavigationBarStyle,
    var backgroundColor: Int,
    var answerLayoutBackgroundColor: Int,
    var replyIcon: Int? = null,
    var iconColor: Int? = null,
    var sendButton: IconButtonChatStyle,
    var consultNameText: TextMessageStyle,
    var questionText: TextMessageStyle,
    var fastTextInput: InputChatStyle? = null
)
