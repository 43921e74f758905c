/*
 * Describes a text button's look (text style, stroke color and width resources, fill color, color
 * state list, corner radii and background), and can be used wherever a ComponentStyle is expected.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a style can be built with only the settings
 * it needs and the rest left unset.
 */
data class TextButtonChatStyle(
    var chatText: TextMessageStyle? = null,
    var strokeColorResId: Int? = null,
    var strokeWidthDpResId: Int? = null,
    var buttonColor: Int? = null,
    var colorStateList: ColorStateList? = null,
    var cornersRadius: CornersSize? = null,
    var background: Int? = null,
) : Serializable, ComponentStyle
