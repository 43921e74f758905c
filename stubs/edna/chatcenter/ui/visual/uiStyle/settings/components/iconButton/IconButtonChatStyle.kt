// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class IconButtonStyle(
    val background: Int? = null,
    val backgroundColor: Int? = null,
    val colorStateList: ColorStateList? = null,
    val iconTintColor: Int? = null,
)

data class IconButtonChatStyle(
    val iconRes: Int? = null,
    val clickedStateIconRes: Int? = null,
    val style: IconButtonStyle = IconButtonStyle(),
) : Serializable, ComponentStyle
