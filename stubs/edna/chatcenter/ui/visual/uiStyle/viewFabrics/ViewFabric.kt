// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.viewFabrics

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.circularProgressButton.CircularProgressButtonViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.iconButton.IconButtonViewFabric
import edna.chatcenter.ui.visual.views.CircularProgressButton
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
import android.widget.TextView
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.imageView.ImageViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textButton.TextButtonViewFabric
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric

/** A view and the style to give it; [stateNum]: an icon button's state (0, or its clicked state). */
data class ViewWorkPiece(val view: View, val componentStyle: ComponentStyle?, val overrideValue: Boolean = false, val stateNum: Int = 0)

/** Gives views their styles. */
class ViewFabric(private val context: Context) {
    fun apply(vararg pieces: ViewWorkPiece) {
        pieces.forEach { piece ->
            val view = piece.view
            val style = piece.componentStyle
            when {
                view is Button && style is TextButtonChatStyle -> TextButtonViewFabric(context).apply(view, style)
                view is VoiceRecordButton && style is IconButtonChatStyle -> IconButtonViewFabric(context).apply(view, style, piece.stateNum)
                view is CircularProgressButton && style is CircularProgressButtonStyle -> CircularProgressButtonViewFabric(context).apply(view, style)
                view is ImageButton && style is IconButtonChatStyle -> IconButtonViewFabric(context).apply(view, style, piece.stateNum)
                view is TextView && style is TextMessageStyle -> TextViewFabric(context).apply(piece)
                view is ImageView && style is ImagesChatStyle -> ImageViewFabric(context).apply(view, style)
            }
        }
    }
}
