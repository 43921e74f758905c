/*
 * Holds the adjustable settings for text buttons: corner radii, text style, stroke, colours and
 * text resources. They start from the given ChatColors and ChatTexts and the module's dimension
 * resources. TextButtonViewSelector reads these fields each time it builds a button style.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

class TextButtonComponent(
    internal val context: Context,
    colors: ChatColors,
    texts: ChatTexts
) {
    // corners
    var bottomLeftCornerRadius = context.resources.getDimensionPixelSize(R.dimen.ecc_radius_big).toFloat()
    /**
     * All four corners start from the same ecc_radius_big dimension, read as pixels and converted
     * to float, and each can then be set on its own.
     */
    var bottomRightCornerRadius = context.resources.getDimensionPixelSize(R.dimen.ecc_radius_big).toFloat()
    var topLeftCornerRadius = context.resources.getDimensionPixelSize(R.dimen.ecc_radius_big).toFloat()
    var topRightCornerRadius = context.resources.getDimensionPixelSize(R.dimen.ecc_radius_big).toFloat()

    // text chat style
    var chatErrorScreenButtonTextSize = R.dimen.ecc_text_medium
    /**
     * Built once at construction from the current chatErrorScreenButtonTextSize, so assigning a
     * new size later leaves this style unchanged.
     */
    var textChatStyle = TextMessageStyle(textStyle = ChatFontStyle(textSize = chatErrorScreenButtonTextSize), textColor = colors.buttonsDefaultText)

    // stroke
    var strokeWidth = R.dimen.ecc_stroke_width_small
    var strokeColor = colors.buttonsDefaultStroke

    // color
    var chatErrorScreenButtonTextColor = colors.chatErrorScreenButtonText
    /**
     * The selector reads entries 0, 1 and 2 of this list, so it must hold at least three.
     */
    var retryChatInitBtnTintColorStateList = colors.chatButtonTintColorStateList

    // texts
    var allowPermissionBtnText = texts.allow
    var closePermissionDialogBtnText = texts.close
    var retryChatInitBtnText = texts.retry
}
