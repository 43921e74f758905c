/*
 * Turns a TextButtonEnum key into a TextButtonChatStyle using the current values of a
 * TextButtonComponent. get looks up the key's string resource through the context. getButtonsStyle
 * writes that text into the component's shared text style, then pairs it with the stroke and
 * corner settings. For the retry key, the result then gets its own text style and a tint colour
 * state list.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.utils.EdnaColors

class TextButtonViewSelector(private val context: Context, private val component: TextButtonComponent) {

    private fun getButtonsStyle(text: String): TextButtonChatStyle {
        with(component) {
            // Reuse the existing text style if present, otherwise attach a new one
            textChatStyle.text?.apply { this.text = text } ?: run {
                // If no text style exists yet, a new one is attached to the component, so later
                // calls take the branch above and only overwrite its text.
                textChatStyle.text = ChatTextStyle().apply { this.text = text }
            }
            return TextButtonChatStyle(
                textChatStyle,
                strokeColor,
                strokeWidth,
                cornersRadius = CornersSize(bottomLeft = bottomLeftCornerRadius, topLeft = topLeftCornerRadius, topRight = topRightCornerRadius, bottomRight = bottomRightCornerRadius)
            )
        }
    }

    fun get(key: TextButtonEnum): TextButtonChatStyle {
        return when (key) {
            TextButtonEnum.ALLOW_PERMISSION -> getButtonsStyle(context.getString(component.allowPermissionBtnText))
            TextButtonEnum.CLOSE_PERMISSION_DIALOG -> getButtonsStyle(context.getString(component.closePermissionDialogBtnText))
            // Starts from the shared style, then replaces chatText with a new style that uses the
            // error-screen text size and colour. It also adds a colour state list built from the
            // first three tint entries.
            TextButtonEnum.RETRY_CHAT_INIT -> getButtonsStyle(context.getString(component.retryChatInitBtnText)).copy(
                chatText = TextMessageStyle(
                    text = ChatTextStyle(text = context.getString(component.retryChatInitBtnText)),
                    textStyle = ChatFontStyle(textSize = component.chatErrorScreenButtonTextSize),
                    textColor = component.chatErrorScreenButtonTextColor
                ),
                colorStateList = EdnaColors.getColorStateList(
                    context,
                    component.retryChatInitBtnTintColorStateList[0],
                    component.retryChatInitBtnTintColorStateList[1],
                    component.retryChatInitBtnTintColorStateList[2]
                )
            )
        }
    }
}
