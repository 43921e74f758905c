/*
 * Combines a required loading indicator style with an optional size and an optional text style.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * A plain class rather than a data class, so equality is by reference and there is no generated
 * copy or toString.
 */
class LoaderChatStyle(
    var loader: LoadingIndicatorChatStyle,
    var size: Int? = null,
    var text: TextMessageStyle? = null
) : Serializable, ComponentStyle
