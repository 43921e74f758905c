// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components.pushes

import java.io.Serializable

data class PushesChatStyle(val iconResId: Int? = null, val accentColor: Int? = null) : Serializable
