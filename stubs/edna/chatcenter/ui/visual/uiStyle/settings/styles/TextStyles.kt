// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.graphics.Typeface
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.Alignment
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable
import java.text.SimpleDateFormat

data class ChatFontStyle(val fontPath: Typeface? = null, val textSize: Int? = null) : Serializable {
    val fontSize: Int? get() = textSize
}

data class ChatTextStyle(
    var text: String? = null,
    val textResId: Int? = null,
    val isCapsEnabled: Boolean? = null,
    val textAlignment: Alignment? = null,
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderlined: Boolean = false,
) : Serializable

/** A date text: the time it shows and its format. */
class ChatDateTextStyle(
    var currentTimeInMillis: Long? = null,
    var dateStyle: SimpleDateFormat? = null,
    textColor: Int? = null,
) : TextMessageStyle(textColor = textColor)

data class ImagesChatStyle(
    val imageResId: Int? = null,
    val tintColor: Int? = null,
    val background: BackgroundStyle? = null,
    val size: ImageSize? = null,
    val paddings: SideSize? = null,
    val borders: SideSize? = null,
) : Serializable, ComponentStyle

data class ImageSize(val width: Int? = null, val height: Int? = null) : Serializable

data class ImageChatStyle(val imageResId: Int? = null, val tintColor: Int? = null) : Serializable

data class InputChatStyle(
    val placeholderText: String? = null,
    val hintColor: Int? = null,
    val textColor: Int? = null,
    val background: BackgroundStyle? = null,
    val font: ChatFontStyle? = null,
) : Serializable, ComponentStyle {
    internal var inputSizes: InputSizesStyle? = null
    internal var marginSizes: MarginsPaddingsChatStyle? = null
}

data class TextImageStyle(
    val text: TextMessageStyle? = null,
    val textColor: Int = android.R.color.black,
    val backgroundColor: Int? = null,
    val icon: Int? = null,
    val tintColor: Int? = null,
    val drawablePosition: Int? = null,
    val elevation: Float? = null,
) : Serializable, ComponentStyle

data class WelcomeScreenStyle(
    val logo: ImagesChatStyle? = null,
    val title: TextMessageStyle? = null,
    val subtitle: TextMessageStyle? = null,
) : Serializable
